package runtime.bindings;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.ui.ChatSessionMenuContent;
import app.ui.ChatSessionMenuItem;
import app.ui.devicemgmt.DeviceMgmtQuickCommand;
import app.ui.screen.DeviceGroup;
import app.ui.screen.ExploreAssetsViewModel;
import app.ui.screen.TaskBoardItem;

import com.garroro.app.data.explore.RequestScreenCoroutine;
import com.garroro.app.data.explore.SemanticExplorer;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.theme.ThemeColor;
import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;

import runtime.CoroutineBuilders;

import text.StringUtils2;

/**
 * Zero-argument callback whose kind decides how first and second are cast. A pairing that does not
 * match its kind fails with ClassCastException.
 */
public final class CallbackDispatcher implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackDispatcher(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kinds 1 to 4 and the default return Unit.INSTANCE whatever happens inside. Any kind
        // outside 0 to 5 takes the asset-request branch.
        switch (kind) {
            case 0:
                return ((Shell.Companion) null).t((ScriptRuntime) first, second);
            case 1:
                {
                    ChatSessionMenuItem item = ChatSessionMenuItem.SessionSkills;
                    ChatSessionMenuContent.selectItem((Function1) first, (MutableState) second, item);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    // Kinds 2 to 4 forward only the item's id to the callback in first, not the
                    // item itself.
                    String id = ((DeviceGroup) second).id;
                    ((Function1) first).invoke(id);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    String id = ((DeviceMgmtQuickCommand) second).id;
                    ((Function1) first).invoke(id);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    String id = ((TaskBoardItem) second).id;
                    ((Function1) first).invoke(id);
                    return Unit.INSTANCE;
                }
            case 5:
                return ThemeColorToolbar.a((ThemeColorToolbar) first, (ThemeColor) second);
            default:
                {
                    // Starts a request for the selected asset when it has a non-blank id.
                    ExploreAssetsViewModel.Selection selection = ((ExploreAssetsViewModel.UiState) ((MutableState) second).getValue()).selection;
                    // No selection, a null id or a blank id skips the request silently.
                    if (selection != null) {
                        String id = selection.asset.id;
                        if (id != null) {
                            SemanticExplorer explorer = ((ExploreAssetsViewModel) first).explorer;
                            // An id of only whitespace counts as blank, so no request is launched.
                            if (!StringUtils2.isBlank(id)) {
                                RequestScreenCoroutine request = new RequestScreenCoroutine(explorer, id, null);
                                CoroutineBuilders.launch(explorer.scope, null, null, request, 3);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
