/*
 * Process-wide static running flag alongside a shared static lock object.
 */
package app.scrollstep.internal;

public final class SharedState {
   public static boolean running;
   public static final Object lock = new Object();

}
