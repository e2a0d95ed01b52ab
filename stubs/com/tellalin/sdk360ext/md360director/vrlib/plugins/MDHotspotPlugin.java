// Stand-in for the 360-video player library bundled with the Tellalin ad SDK as
// com.tellalin.sdk360ext.md360director.vrlib (MD360Player4Android, repackaged; not in the tree, no registry serves it):
// a hotspot placed in the scene from its builder; it asks the provider for its icon and reports
// touches to the click listener.
package com.tellalin.sdk360ext.md360director.vrlib.plugins;

import android.graphics.Bitmap;

import com.tellalin.sdk360ext.md360director.vrlib.model.MDHotspotBuilder;
import com.tellalin.sdk360ext.md360director.vrlib.model.MDPosition;
import com.tellalin.sdk360ext.md360director.vrlib.model.MDRay;
import com.tellalin.sdk360ext.md360director.vrlib.texture.MD360BitmapTexture;

public class MDHotspotPlugin implements IMDHotspot {
    private final MDHotspotBuilder builder;
    private Bitmap texture;

    public MDHotspotPlugin(MDHotspotBuilder builder) {
        this.builder = builder;
        if (builder.bitmapProvider != null) {
            builder.bitmapProvider.onProvideBitmap(new MD360BitmapTexture.Callback() {
                @Override
                public void texture(Bitmap bitmap) {
                    texture = bitmap;
                }
            });
        }
    }

    @Override
    public MDPosition getPosition() {
        return builder.position;
    }

    public Bitmap getTexture() {
        return texture;
    }

    public void onTouchHit(MDRay ray) {
        if (builder.clickListener != null) {
            builder.clickListener.onHotspotHit(this, ray);
        }
    }
}
