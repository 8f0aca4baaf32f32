/*
 * Holds two shared ComposableBlock instances created once at class load. Each wraps a singleton
 * content body, the previous-command icon or the scroll-to-bottom icon, with its own fixed integer
 * key and a false flag.
 */
package app.ui;

import app.composition.ComposableBlock;

public final class ChatComposables {
    public static final ComposableBlock previousCommandComposable;
    public static final ComposableBlock scrollToBottomComposable;

    static {
        PreviousCommandContent previousCommandContent = PreviousCommandContent.INSTANCE;
        previousCommandComposable = new ComposableBlock(previousCommandContent, 1041269414, false);
        ScrollToBottomContent scrollToBottomContent = ScrollToBottomContent.INSTANCE;
        scrollToBottomComposable = new ComposableBlock(scrollToBottomContent, -839213464, false);
    }
}
