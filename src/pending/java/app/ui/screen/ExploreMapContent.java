package app.ui.screen;

import android.content.Context;

import java.io.File;

import app.log.ConsoleLogBuffer;

/**
 * Composable body for the map screen. It holds every value its two inner lambdas need and passes
 * them on unchanged. Nothing here reads or checks them.
 */
public final class ExploreMapContent implements S7.o_2 {
    public final T.h5_2 mapLayerState;
    public final boolean isDarkTheme;
    public final float startPadding;
    public final float endPadding;
    public final float topPadding;
    public final W.m0_2 viewModelState;
    public final W.p0_2 selectedItem;
    public final S7.a_2<D7.D_2> onItemClick;
    public final Context context;
    public final S7.a_2<D7.D_2> onDismiss;
    public final W.p0_2 pinnedItems;
    public final int columnCount;
    public final MainViewModel sessionConfig;
    public final ConsoleLogBuffer repository;
    public final AiChatViewModel sheetState;
    public final String title;
    public final long timestamp;
    public final boolean isLoading;
    public final boolean isEnabled;
    public final W.p0_2<Boolean> hasPermission;
    public final W.p0_2<File> cacheDir;
    public final W.p0_2<Boolean> showHint;
    public final W.m0_2 scrollState;
    public final W.m0_2 listState;
    public final W.m0_2 pagerState;
    public final W.p0_2<Boolean> isExpanded;
    public final W.p0_2<String> query;
    public final W.p0_2<Boolean> isSearching;
    public final W.p0_2 sortOrder;
    public final W.p0_2 filterOrder;

    /**
     * Parameters are raw-typed while several fields are generic, so element types are not checked
     * here. A wrong holder type surfaces only where the value is read.
     */
    public ExploreMapContent(
            T.h5_2 mapLayerState,
            boolean isDarkTheme,
            float startPadding,
            float endPadding,
            float topPadding,
            W.m0_2 viewModelState,
            W.p0_2 selectedItem,
            S7.a_2 onItemClick,
            Context context,
            S7.a_2 onDismiss,
            W.p0_2 pinnedItems,
            int columnCount,
            MainViewModel sessionConfig,
            ConsoleLogBuffer repository,
            AiChatViewModel sheetState,
            String title,
            long timestamp,
            boolean isLoading,
            boolean isEnabled,
            W.p0_2 hasPermission,
            W.p0_2 cacheDir,
            W.p0_2 showHint,
            W.m0_2 scrollState,
            W.m0_2 listState,
            W.m0_2 pagerState,
            W.p0_2 isExpanded,
            W.p0_2 query,
            W.p0_2 isSearching,
            W.p0_2 sortOrder,
            W.p0_2 filterOrder) {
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
        W.k composer = (W.k) o;
        // When the low two bits of the second argument equal 2 and composer.t() is true,
        // composer.x() replaces the body. Any other bit pattern always runs it.
        if ((((Number) o1).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            long containerColor = p0.w_2.f;
            C.D_2 insets = new C.D_2(0);
            // The host lambda receives only the theme flag and the start and end paddings.
            // topPadding goes only to the chat content below.
            e0.a_2 hostContent = e0.b_2.b(-73262116,
                    new ExploreMapHostContent(mapLayerState, isDarkTheme, startPadding, endPadding), composer);
            // Twenty-seven values, isDarkTheme included again, go to AiChatScreen by position.
            // Their order must match its constructor exactly.
            e0.a_2 content = e0.b_2.b(-1138813851,
                    new AiChatScreen(topPadding, viewModelState, isDarkTheme, selectedItem, onItemClick, context,
                            onDismiss, pinnedItems, columnCount, sessionConfig, repository, sheetState, title,
                            timestamp, isLoading, isEnabled, hasPermission, cacheDir, showHint, scrollState,
                            listState, pagerState, isExpanded, query, isSearching, sortOrder, filterOrder),
                    composer);
            T.b4_2.a(null, null, null, hostContent, null, 0, containerColor, 0L, insets, content, composer,
                    806882304, 183);
        }
        return D7.D_2.a;
    }
}
