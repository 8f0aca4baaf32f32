/*
 * Holds the About title and back-icon bodies, each wrapped once at class load in a
 * ComposableLambdaImpl with its own fixed key, so every caller reuses the same two lambda objects.
 */
package app.ui.settings;

final public class SettingsComposables {
    final public static androidx.compose.runtime.internal.ComposableLambda aboutTopBar;

    final public static androidx.compose.runtime.internal.ComposableLambda backNavIcon;

    static {
        AboutTopBarContent content = AboutTopBarContent.INSTANCE;
        aboutTopBar = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1712204983, false, content);
        BackNavIconContent content2 = BackNavIconContent.INSTANCE;
        backNavIcon = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1378903606, false, content2);
    }
}
