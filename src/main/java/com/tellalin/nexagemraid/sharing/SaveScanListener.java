/*
 * Receives the media scanner's completion callback after savePicture writes an image; it logs the
 * scanned path and content URI and shows a debug toast through the launcher's context.
 */
package com.tellalin.nexagemraid.sharing;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.utils.ToastHelper;

class SaveScanListener implements MediaScannerConnection.OnScanCompletedListener
{
	private IntentLauncher owner;
    SaveScanListener(IntentLauncher owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.d("File saves successfully to " + path + ":" + uri);
        ToastHelper.showDebugToast(owner.context, "Picture Saved !");
    }
    
}
