/*
 * CountDownLatch counted down by run or by accept; accept first records its argument as error.
 */
package app.util.concurrent;

import java.util.concurrent.CountDownLatch;

import app.callbacks.DialogAction;
import app.callbacks.ValueMapper;

public final class BlockingCompletion extends CountDownLatch implements ValueMapper, DialogAction {
   public Throwable error;

   public BlockingCompletion(int count) {
      super(count);
   }

   @Override
   public final void run() {
      this.countDown();
   }

   @Override
   public final void accept(Object value) throws Exception {
      // Stored before countDown so a thread returning from await sees it; a value that is not a
      // Throwable fails the cast and does not count down.
      this.error = (Throwable) value;
      this.countDown();
   }
}
