// Stand-in for the Mintegral SDK (com.mintegral.msdk), which no registry serves.
package com.mintegral.msdk.base.common.image;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onSuccessLoad(Bitmap bitmap, String url);

    void onFailedLoad(String message, String url);
}
