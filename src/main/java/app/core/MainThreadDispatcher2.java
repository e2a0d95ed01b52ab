/*
 * Runs tasks on the main thread without nesting them. A dispatch made while a task is running is
 * posted to the main looper as message 1 and runs later.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadDispatcher2 {
   private final Handler handler = new Handler(Looper.getMainLooper(), new MainThreadCallback());
   private boolean running;

   public final void dispatch(Task2<?> task) {
      // Callers must already be on the main thread.
      Pools.assertMainThread();
      if (this.running) {
         this.handler.obtainMessage(1, task).sendToTarget();
      } else {
         // The flag spans execute, so re-entrant dispatches are queued instead of run inline.
         this.running = true;
         task.execute();
         this.running = false;
      }

   }

   static final class MainThreadCallback implements Handler.Callback {
      private MainThreadCallback() {
      }

      public final boolean handleMessage(Message message) {
         boolean handled = false;
         // Other message codes return false, leaving them unhandled.
         if (message.what == 1) {
            ((Task2)message.obj).execute();
            handled = true;
         }

         return handled;
      }

      MainThreadCallback(byte unused) {
         this();
      }
   }
}
