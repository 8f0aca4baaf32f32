/*
 * Three marker instances with no state, told apart only by reference identity.
 */
package app.sentinels;

public final class LevelSentinel {

    public static final LevelSentinel LEVEL_LOW = new LevelSentinel();
    public static final LevelSentinel LEVEL_MID = new LevelSentinel();
    public static final LevelSentinel LEVEL_HIGH = new LevelSentinel();
}
