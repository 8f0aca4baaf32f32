/*
 * Runs work on an Android Handler's thread by posting Messages whose callback is a HandlerTask.
 * scheduleDelayed returns the task itself as its Disposable. A HandlerWorker tags each message
 * with itself, so disposing the worker drops all of its pending messages at once. HandlerTask
 * sends any Throwable from the runnable to ErrorHandler.
 */
package app.mainthread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.disposable.Disposable;
import app.errors.ErrorHandler;
import app.scheduling.Scheduler;
import app.tasks.ClickerTask;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Worker createWorker() {
        // Each worker shares this scheduler's handler but keeps its own disposed flag.
        return new HandlerWorker(handler);
    }

    @SuppressLint("NewApi")
    @Override
    public final Disposable scheduleDelayed(final Runnable run, final long delay, final TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        HandlerTask task = new HandlerTask(handler, run);
        // Passing the task to Message.obtain makes it the message callback, so the handler runs it
        // directly. The delay is converted to milliseconds, for example 2 SECONDS becomes 2000.
        handler.sendMessageDelayed(Message.obtain(handler, task), unit.toMillis(delay));

        return task;
    }

    public static final class HandlerWorker extends Worker {
        public final Handler handler;
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @SuppressLint("NewApi")
        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }
            if (disposed) {
                // Once disposed, nothing is posted and the shared ClickerTask.INSTANCE is
                // returned.
                return ClickerTask.INSTANCE;
            }

            HandlerTask task = new HandlerTask(handler, run);

            Message message = Message.obtain(handler, task);
            // Tags the message with this worker so dispose() can remove all of its messages
            message.obj = this;

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // A dispose running between the first check and the send may have missed this message,
            // so the callback is removed again here.
            if (disposed) {
                handler.removeCallbacks(task);
                return ClickerTask.INSTANCE;
            }

            return task;
        }

        @Override
        public final void dispose() {
            // Set before removal so that a concurrent schedule sees it on its recheck.
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }
    }

    public static final class HandlerTask implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;
        public volatile boolean disposed;

        public HandlerTask(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public final void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                ErrorHandler.onError(t);
            }
        }

        @Override
        public final void dispose() {
            // Removes only a post that is still pending. A run already under way continues.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }
    }
}
