/*
 * Waits for the media scanner to finish indexing an attachment, then posts ShareRunnable to the UI
 * thread with the resulting content URI. When the launcher's context is not an Activity, nothing
 * is launched.
 */
package com.tellalin.nexagemraid.sharing;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
	    final IntentLauncher launcher;
        final Intent intent;

        ShareScanListener(IntentLauncher launcher, Intent intent) {
            this.launcher = launcher;
            this.intent = intent;
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (launcher.context instanceof Activity) {
                ((Activity) launcher.context).runOnUiThread(new ShareRunnable(this, uri));
            }
        }
}
