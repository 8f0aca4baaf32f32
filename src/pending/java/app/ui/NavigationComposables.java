/*
 * Creates two shared ComposableBlock instances at class load, one around the back-button icon body
 * and one around the more-button icon body, each with a fixed integer key and a false flag.
 */
package app.ui;

import app.composition.ComposableBlock;

public final class NavigationComposables {
    public static final ComposableBlock backButtonComposable;
    public static final ComposableBlock moreButtonComposable;

    static {
        BackButtonContent backButtonContent = BackButtonContent.INSTANCE;
        backButtonComposable = new ComposableBlock(backButtonContent, -1392649794, false);
        MoreButtonContent moreButtonContent = MoreButtonContent.INSTANCE;
        moreButtonComposable = new ComposableBlock(moreButtonContent, 470983300, false);
    }
}
