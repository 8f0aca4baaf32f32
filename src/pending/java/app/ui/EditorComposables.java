/*
 * Builds three shared ComposableBlock instances at class load. They wrap the copy icon body, the
 * run-first-block text body and the empty-title icon body, each with its own fixed integer key and
 * a false flag.
 */
package app.ui;

import app.composition.ComposableBlock;

public final class EditorComposables {
    public static final ComposableBlock copyComposable;
    public static final ComposableBlock runFirstBlockComposable;
    public static final ComposableBlock emptyTitleComposable;

    static {
        CopyButtonContent copyButtonContent = CopyButtonContent.INSTANCE;
        copyComposable = new ComposableBlock(copyButtonContent, -2054046256, false);
        RunFirstBlockContent runFirstBlockContent = RunFirstBlockContent.INSTANCE;
        runFirstBlockComposable = new ComposableBlock(runFirstBlockContent, -2032655117, false);
        EmptyTitleContent emptyTitleContent = EmptyTitleContent.INSTANCE;
        emptyTitleComposable = new ComposableBlock(emptyTitleContent, -1743809008, false);
    }
}
