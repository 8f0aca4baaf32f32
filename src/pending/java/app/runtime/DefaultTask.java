package app.runtime;

public final class DefaultTask extends DragPositioner {
    /**
     * Shared single instance; the class is final and adds no state of its own.
     */
    public static final DefaultTask instance = new DefaultTask();
}
