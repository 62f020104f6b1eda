package com.dalrevia.prinedex.capacitor.plugin.zebrareader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Runs work on a handler's thread and returns once it has run.
 */
public class SynchronousHandler {

   /**
    * Runs the runnable at once when the caller is already on the handler's thread; otherwise posts
    * it and waits for it.
    */
   public static void postAndWait(Handler handler, Runnable runnable) {
      if (handler.getLooper() == Looper.myLooper()) {
         runnable.run();
         return;
      }
      CountDownLatch done = new CountDownLatch(1);
      handler.post(() -> {
         try {
            runnable.run();
         } finally {
            done.countDown();
         }
      });
      try {
         done.await();
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      }
   }
}
