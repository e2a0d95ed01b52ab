/*
 * Runs on the UI thread after the media scan of a share attachment finishes. It adds the scanned
 * content URI as EXTRA_STREAM to the intent built by IntentLauncher, replaces its flags with
 * FLAG_ACTIVITY_NEW_TASK and opens a chooser titled Choose app to share. When no app can take the
 * share, it shows a toast instead of throwing.
 */
package com.tellalin.nexagemraid.sharing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.utils.ToastHelper;

class ShareRunnable implements Runnable {
	   private ShareScanListener owner;
       private Uri uri;

       ShareRunnable(ShareScanListener owner, Uri uri) {
           this.owner = owner;
           this.uri = uri;
       }

       @Override
       public void run() {
           try {
               owner.intent.putExtra(Intent.EXTRA_STREAM, uri);
               owner.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               
               if (owner.launcher.context instanceof TellalinAdActivity) {
                  ((TellalinAdActivity) owner.launcher.context).startActivityForResult(Intent.createChooser(owner.intent, 
                   "Choose app to share"), 100);          
              } else {
                  owner.launcher.context.startActivity(Intent.createChooser(owner.intent, "Choose app to share"));
              }
           } catch (ActivityNotFoundException e) {
               ToastHelper.showToast(owner.launcher.context, "Share activity not found");
           }
       }
   }
