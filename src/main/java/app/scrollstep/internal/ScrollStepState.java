/*
 * Per-instance state: a lock object, a volatile dragging flag and a plain integer position.
 */
package app.scrollstep.internal;

public final class ScrollStepState {
   public final Object lock = new Object();
   public volatile boolean dragging;
   public int position;


   public ScrollStepState() {
   }
}
