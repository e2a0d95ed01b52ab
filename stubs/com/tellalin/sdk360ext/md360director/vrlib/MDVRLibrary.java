// Stand-in for the 360-video player library bundled with the Tellalin ad SDK as
// com.tellalin.sdk360ext.md360director.vrlib (MD360Player4Android, repackaged; not in the tree, no registry serves it):
// the renderer of a 360 video on a GLSurfaceView. It draws nothing: build() hands the video player a
// Surface (on the main thread, once the caller has set up its player) and keeps the hotspot plugins;
// a touch on the view picks the first hotspot and reports it to the hotspot's click listener.
package com.tellalin.sdk360ext.md360director.vrlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;

import com.tellalin.sdk360ext.md360director.vrlib.model.MDRay;
import com.tellalin.sdk360ext.md360director.vrlib.plugins.IMDHotspot;
import com.tellalin.sdk360ext.md360director.vrlib.plugins.MDHotspotPlugin;
import com.tellalin.sdk360ext.md360director.vrlib.texture.MD360BitmapTexture;

import java.util.ArrayList;
import java.util.List;

public class MDVRLibrary {

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    public interface IBitmapProvider {
        void onProvideBitmap(MD360BitmapTexture.Callback callback);
    }

    public interface ITouchPickListener {
        void onHotspotHit(IMDHotspot hit, MDRay ray);
    }

    public static class Builder {
        private final Activity activity;
        private int displayMode;
        private int interactiveMode;
        private IOnSurfaceReadyCallback surfaceReadyCallback;
        private INotSupportCallback notSupportCallback;
        private MD360DirectorFactory directorFactory = new MD360DirectorFactory.DefaultImpl();

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder displayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Builder interactiveMode(int interactiveMode) {
            this.interactiveMode = interactiveMode;
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            this.surfaceReadyCallback = callback;
            return this;
        }

        public Builder ifNotSupport(INotSupportCallback callback) {
            this.notSupportCallback = callback;
            return this;
        }

        public Builder directorFactory(MD360DirectorFactory factory) {
            this.directorFactory = factory;
            return this;
        }

        public MDVRLibrary build(GLSurfaceView view) {
            return new MDVRLibrary(this, view);
        }
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private final Builder builder;
    private final GLSurfaceView view;
    private final MD360Director director;
    private final List<MDHotspotPlugin> plugins = new ArrayList<>();
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int textureWidth;
    private int textureHeight;

    private MDVRLibrary(Builder builder, GLSurfaceView view) {
        this.builder = builder;
        this.view = view;
        this.director = builder.directorFactory.createDirector(0);
        if (builder.surfaceReadyCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    surfaceTexture = new SurfaceTexture(false);
                    surface = new Surface(surfaceTexture);
                    MDVRLibrary.this.builder.surfaceReadyCallback.onSurfaceReady(surface);
                }
            });
        }
    }

    public MD360Director getDirector() {
        return director;
    }

    public void addPlugin(MDHotspotPlugin plugin) {
        plugins.add(plugin);
    }

    public List<MDHotspotPlugin> getPlugins() {
        return plugins;
    }

    public boolean forceTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !plugins.isEmpty()) {
            MDHotspotPlugin hit = plugins.get(0);
            hit.onTouchHit(new MDRay(event.getX(), event.getY()));
            return true;
        }
        return false;
    }

    public void notifyPlayerChanged() {
    }

    public void onTextureResize(int width, int height) {
        textureWidth = width;
        textureHeight = height;
    }

    public void onOrientationChanged(Context context) {
    }

    public void onPause(Context context) {
        if (view != null) {
            view.onPause();
        }
    }

    public void onResume(Context context) {
        if (view != null) {
            view.onResume();
        }
    }

    public void onDestroy() {
        plugins.clear();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
