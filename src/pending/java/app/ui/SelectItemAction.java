package app.ui;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import agent.tools.ChatFilesBrowser;
import app.functions.NullaryFunction;

/**
 * 选择项处理Action - 处理目录和文件选择
 */
public final class SelectItemAction implements NullaryFunction {
    public final ChatFilesBrowser.NamedItem item;
    public final Function1<String, D7.D_2> fallback;
    public final W.p0_2<String> selectedState;
    public final W.p0_2<String> pendingState;

    public SelectItemAction(ChatFilesBrowser.NamedItem item, Function1<? super String, D7.D_2> fallback,
            W.p0_2<String> selectedState, W.p0_2<String> pendingState) {
        this.item = item;
        this.fallback = (Function1<String, D7.D_2>) fallback;
        this.selectedState = selectedState;
        this.pendingState = pendingState;
    }

    /**
     * Directories become the selected path. Previewable files go to pendingState and all others go
     * to fallback. Each call writes the path to exactly one of the three.
     */
    @Override
    public final Object invoke() {
        ChatFilesBrowser.NamedItem item = this.item;
        boolean isDirectory = item.isDirectory;
        String path = item.path;
        if (isDirectory) {
            // 触发类初始化
            Set<String> previewExtensions = FilesBrowserKt.PREVIEW_EXTENSIONS;
            selectedState.setValue(path);
        } else {
            String name = item.name;
            // Only files reach this check, so a directory never reaches pendingState or fallback.
            if (FilesBrowserKt.isPreviewable(item.size, name)) {
                pendingState.setValue(path);
            } else {
                fallback.invoke(path);
            }
        }
        return D7.D_2.a;
    }
}
