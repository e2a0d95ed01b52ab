package app.core;

import android.content.MutableContextWrapper;
import android.widget.Toast;

final class AdManager3$6 implements Runnable {
   private AdManager3 adManager;
   private String title;
   private String text;

   AdManager3$6(AdManager3 adManager, String title, String text) {
      this.adManager = adManager;
      this.title = title;
      this.text = text;
   }

   public final void run() {
      // Shows a toast only in MODE_3. The cast throws unless the
      // context is a MutableContextWrapper.
      if (AdManager3.currentMode() == AdsConstants.DebugMode.MODE_3.value) {
         Toast.makeText(((MutableContextWrapper)this.adManager.context).getBaseContext(), this.title + " : " + this.text, Toast.LENGTH_LONG).show();
      }

   }
}
