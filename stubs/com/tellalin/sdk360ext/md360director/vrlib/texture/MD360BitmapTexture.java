// Stand-in for the 360-video player library bundled with the Tellalin ad SDK as
// com.tellalin.sdk360ext.md360director.vrlib (MD360Player4Android, repackaged; not in the tree, no registry serves it):
// a plugin's bitmap texture; the provider hands the bitmap to its callback.
package com.tellalin.sdk360ext.md360director.vrlib.texture;

import android.graphics.Bitmap;

public class MD360BitmapTexture {
    public interface Callback {
        void texture(Bitmap bitmap);
    }
}
