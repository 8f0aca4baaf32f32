/*
 * Two stateless markers, told apart only by reference identity.
 */
package app.sentinels;

public final class ToggleSentinel {

    public static final ToggleSentinel ENABLED = new ToggleSentinel();
    public static final ToggleSentinel DISABLED = new ToggleSentinel();
}
