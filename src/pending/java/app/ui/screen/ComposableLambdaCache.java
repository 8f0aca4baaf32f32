/*
 * Each field wraps the singleton INSTANCE of one title content class (settings, search, search
 * chat and new chat) in a ComposableLambdaImpl, so callers can place the same lambda object into
 * every composition without allocating. Nothing needs to be called first, because the static
 * initialiser fills all four fields before any of them can be read.
 */
package app.ui.screen;

/**
 * Holds one shared instance per title slot, built once at class initialisation. Each pairs a
 * stateless singleton body with its own fixed integer key.
 */
public final class ComposableLambdaCache {
    public static final androidx.compose.runtime.internal.ComposableLambda newChatContent;
    public static final androidx.compose.runtime.internal.ComposableLambda searchChatContent;
    public static final androidx.compose.runtime.internal.ComposableLambda searchContent;
    public static final androidx.compose.runtime.internal.ComposableLambda settingsContent;

    static {
        androidx.compose.runtime.internal.ComposableLambda composableLambda;
        // The second argument is false for all four lambdas, and no two of the four integer keys
        // are the same.
        composableLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1809744971, false, SettingsTitleContent.INSTANCE);
        settingsContent = composableLambda;
        androidx.compose.runtime.internal.ComposableLambda composableLambda2;
        composableLambda2 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1586736898, false, SearchTitleContent.INSTANCE);
        searchContent = composableLambda2;
        androidx.compose.runtime.internal.ComposableLambda composableLambda3;
        composableLambda3 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-856746850, false, SearchChatTitleContent.INSTANCE);
        searchChatContent = composableLambda3;
        androidx.compose.runtime.internal.ComposableLambda composableLambda4;
        composableLambda4 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-283443526, false, NewChatTitleContent.INSTANCE);
        newChatContent = composableLambda4;
    }
}
