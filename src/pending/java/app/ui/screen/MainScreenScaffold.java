/*
 * When composed, it builds two remembered composable lambdas and hands them to T.b4_2.a, along
 * with p0.w_2.f, held as containerColor, and a C.D_2 value. ExploreMapHostContent gets the
 * snackbar host state, the dark-theme flag and the start and end padding. AiChatScreen gets the
 * top padding and twenty-six other captured values, including the same dark-theme flag.
 * rememberComposableLambda keeps one instance per call site and updates its block on each run, so
 * T.b4_2.a sees stable lambdas that still read the latest captured values.
 */
package app.ui.screen;

import android.content.Context;

import java.io.File;

import app.log.ConsoleLogBuffer;

/**
 * Composable body of the main screen (a Scaffold). It holds every value its two inner lambdas need and passes
 * them on unchanged. Nothing here reads or checks them.
 */
public final class MainScreenScaffold implements kotlin.jvm.functions.Function2 {
    /**
     * A SnackbarHostState, passed only to ExploreMapHostContent.
     */
    public final androidx.compose.material3.SnackbarHostState mapLayerState;
    /**
     * The only value passed to both inner lambdas.
     */
    public final boolean isDarkTheme;
    /**
     * Only ExploreMapHostContent receives this value and endPadding.
     */
    public final float startPadding;
    public final float endPadding;
    /**
     * Only AiChatScreen receives the top padding.
     */
    public final float topPadding;
    public final androidx.compose.runtime.MutableIntState viewModelState;
    public final androidx.compose.runtime.MutableState selectedItem;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onItemClick;
    public final Context context;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss;
    public final androidx.compose.runtime.MutableState pinnedItems;
    public final int columnCount;
    /**
     * A MainViewModel that goes to AiChatScreen by reference, as sheetState, an AiChatViewModel,
     * does too.
     */
    public final MainViewModel sessionConfig;
    /**
     * A ConsoleLogBuffer held under this name and passed to AiChatScreen.
     */
    public final ConsoleLogBuffer repository;
    public final AiChatViewModel sheetState;
    public final String title;
    /**
     * A plain long fixed at construction. Unlike the state holders, it changes only when a new
     * instance is built.
     */
    public final long timestamp;
    /**
     * isLoading and isEnabled are plain copies. A change in either reaches AiChatScreen only
     * through a new instance of this class.
     */
    public final boolean isLoading;
    public final boolean isEnabled;
    /**
     * The state holders from here on are passed as holders, not values, so AiChatScreen can read
     * and write their live contents.
     */
    public final androidx.compose.runtime.MutableState<Boolean> hasPermission;
    public final androidx.compose.runtime.MutableState<File> cacheDir;
    public final androidx.compose.runtime.MutableState<Boolean> showHint;
    public final androidx.compose.runtime.MutableIntState scrollState;
    public final androidx.compose.runtime.MutableIntState listState;
    public final androidx.compose.runtime.MutableIntState pagerState;
    public final androidx.compose.runtime.MutableState<Boolean> isExpanded;
    public final androidx.compose.runtime.MutableState<String> query;
    public final androidx.compose.runtime.MutableState<Boolean> isSearching;
    public final androidx.compose.runtime.MutableState sortOrder;
    public final androidx.compose.runtime.MutableState filterOrder;

    /**
     * The constructor takes raw MutableState types for hasPermission, cacheDir, showHint,
     * isExpanded, query and isSearching and stores them in generically typed fields.
     */
    public MainScreenScaffold(
            androidx.compose.material3.SnackbarHostState mapLayerState,
            boolean isDarkTheme,
            float startPadding,
            float endPadding,
            float topPadding,
            androidx.compose.runtime.MutableIntState viewModelState,
            androidx.compose.runtime.MutableState selectedItem,
            kotlin.jvm.functions.Function0 onItemClick,
            Context context,
            kotlin.jvm.functions.Function0 onDismiss,
            androidx.compose.runtime.MutableState pinnedItems,
            int columnCount,
            MainViewModel sessionConfig,
            ConsoleLogBuffer repository,
            AiChatViewModel sheetState,
            String title,
            long timestamp,
            boolean isLoading,
            boolean isEnabled,
            androidx.compose.runtime.MutableState hasPermission,
            androidx.compose.runtime.MutableState cacheDir,
            androidx.compose.runtime.MutableState showHint,
            androidx.compose.runtime.MutableIntState scrollState,
            androidx.compose.runtime.MutableIntState listState,
            androidx.compose.runtime.MutableIntState pagerState,
            androidx.compose.runtime.MutableState isExpanded,
            androidx.compose.runtime.MutableState query,
            androidx.compose.runtime.MutableState isSearching,
            androidx.compose.runtime.MutableState sortOrder,
            androidx.compose.runtime.MutableState filterOrder) {
        this.mapLayerState = mapLayerState;
        this.isDarkTheme = isDarkTheme;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.topPadding = topPadding;
        this.viewModelState = viewModelState;
        this.selectedItem = selectedItem;
        this.onItemClick = onItemClick;
        this.context = context;
        this.onDismiss = onDismiss;
        this.pinnedItems = pinnedItems;
        this.columnCount = columnCount;
        this.sessionConfig = sessionConfig;
        this.repository = repository;
        this.sheetState = sheetState;
        this.title = title;
        this.timestamp = timestamp;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.hasPermission = hasPermission;
        this.cacheDir = cacheDir;
        this.showHint = showHint;
        this.scrollState = scrollState;
        this.listState = listState;
        this.pagerState = pagerState;
        this.isExpanded = isExpanded;
        this.query = query;
        this.isSearching = isSearching;
        this.sortOrder = sortOrder;
        this.filterOrder = filterOrder;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Low two bits equal to 2 report that nothing changed. If the composer is also skipping,
        // the previous output is kept and neither lambda is touched.
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long containerColor = p0.w_2.f;
            C.D_2 insets = new C.D_2(0);
            // This runs on every pass, but rememberComposableLambda returns the same instance for
            // this call site and only replaces its block.
            androidx.compose.runtime.internal.ComposableLambda hostContent = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-73262116, true, new ExploreMapHostContent(mapLayerState, isDarkTheme, startPadding, endPadding), composer, 54);
            androidx.compose.runtime.internal.ComposableLambda content = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1138813851, true, new AiChatScreen(topPadding, viewModelState, isDarkTheme, selectedItem, onItemClick, context,
                            onDismiss, pinnedItems, columnCount, sessionConfig, repository, sheetState, title,
                            timestamp, isLoading, isEnabled, hasPermission, cacheDir, showHint, scrollState,
                            listState, pagerState, isExpanded, query, isSearching, sortOrder, filterOrder), composer, 54);
            // Nulls and zeros fill the remaining argument positions.
            T.b4_2.a(null, null, null, hostContent, null, 0, containerColor, 0L, insets, content, composer,
                    806882304, 183);
        }
        return kotlin.Unit.INSTANCE;
    }
}
