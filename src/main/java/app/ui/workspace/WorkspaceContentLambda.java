/*
 * Holds all arguments of one WorkspaceScreen.WorkspaceContent call so that invoke can recompose
 * that content with the Composer passed in. These cover the active tab, per-tab counts, the file
 * list, search state, multi-select state, and the tab, search and file callbacks. Two change-flag
 * words are kept because the call takes two, and each invoke derives fresh flags from both without
 * altering the stored ones. Nothing here reads or alters the data, which is only relayed.
 */
package app.ui.workspace;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui.screen.WorkspacePanelKind;

public final class WorkspaceContentLambda implements Function2 {
    public final WorkspacePanelKind currentTab;
    /**
     * A raw Map stored by reference. Its key and value types are not checked here.
     */
    public final Map tabCounts;
    public final List files;
    public final boolean showSearch;
    public final String searchQuery;
    public final boolean multiSelect;
    /**
     * A raw Set kept by reference with no copy made, so changes by its owner show up on the next
     * invoke.
     */
    public final Set selectedIds;
    public final Function1 onTabChange;
    public final Function0 onToggleSearch;
    public final Function1 onSearchChange;
    public final Function0 onNewFile;
    public final Function1 onFileClick;
    public final Function1 onFileLongClick;
    /**
     * Unlike the other file callbacks, which each take one argument, this one takes two.
     */
    public final Function2 onFileMoreClick;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * The first and second change-flag words, fixed at construction and never written again.
     */
    public final int changed;
    public final int changed1;

    public WorkspaceContentLambda(WorkspacePanelKind currentTab, Map tabCounts, List files, boolean showSearch, String searchQuery, boolean multiSelect, Set selectedIds, Function1 onTabChange, Function0 onToggleSearch, Function1 onSearchChange, Function0 onNewFile, Function1 onFileClick, Function1 onFileLongClick, Function2 onFileMoreClick, androidx.compose.ui.Modifier modifier, int changed, int changed1) {
        this.currentTab = currentTab;
        this.tabCounts = tabCounts;
        this.files = files;
        this.showSearch = showSearch;
        this.searchQuery = searchQuery;
        this.multiSelect = multiSelect;
        this.selectedIds = selectedIds;
        this.onTabChange = onTabChange;
        this.onToggleSearch = onToggleSearch;
        this.onSearchChange = onSearchChange;
        this.onNewFile = onNewFile;
        this.onFileClick = onFileClick;
        this.onFileLongClick = onFileLongClick;
        this.onFileMoreClick = onFileMoreClick;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is cast and its value ignored, and a null p2 still throws from getClass below.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).getClass();
        // Only the first flag word gets its low bit forced, so 2 becomes 3. changed1 goes to
        // updateChangedFlags unmodified, so a 2 stays 2 there.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int flags1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        Function2 binaryFunction = this.onFileMoreClick;
        androidx.compose.ui.Modifier modifier2 = this.modifier;
        // Arguments follow constructor order; binaryFunction and modifier2 are the onFileMoreClick and
        // modifier fields.
        WorkspaceScreen.WorkspaceContent(this.currentTab, this.tabCounts, this.files, this.showSearch, this.searchQuery, this.multiSelect, this.selectedIds, this.onTabChange, this.onToggleSearch, this.onSearchChange, this.onNewFile, this.onFileClick, this.onFileLongClick, binaryFunction, modifier2, composer, flags, flags1, 0);
        return kotlin.Unit.INSTANCE;
    }
}
