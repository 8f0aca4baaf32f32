/*
 * Handles a click on one file-browser entry by deciding where its relative path goes. A directory
 * writes the path into selectedState. A file that AiChatFilesSheetKt.isTextFile accepts, judged by
 * size and name, writes it into pendingState. Any other file hands the path to the fallback
 * callback, so exactly one of the three receives the path on each call.
 */
package app.ui;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import agent.tools.ChatFilesBrowser;
import kotlin.jvm.functions.Function0;

/**
 * 选择项处理Action - 处理目录和文件选择
 */
public final class SelectItemAction implements Function0 {
    public final ChatFilesBrowser.Entry item;
    public final Function1<String, kotlin.Unit> fallback;
    public final androidx.compose.runtime.MutableState<String> selectedState;
    public final androidx.compose.runtime.MutableState<String> pendingState;

    public SelectItemAction(ChatFilesBrowser.Entry item, Function1<? super String, kotlin.Unit> fallback,
            androidx.compose.runtime.MutableState<String> selectedState, androidx.compose.runtime.MutableState<String> pendingState) {
        this.item = item;
        // The unchecked cast narrows the wildcard type so fallback can be invoked with a String.
        this.fallback = (Function1<String, kotlin.Unit>) fallback;
        this.selectedState = selectedState;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke() {
        boolean isDirectory = item.isDirectory();
        String path = item.getRelativePath();
        if (isDirectory) {
            // 触发类初始化
            Set<String> previewExtensions = AiChatFilesSheetKt.exportableExtensions;
            selectedState.setValue(path);
        } else {
            String name = item.getName();
            if (AiChatFilesSheetKt.isTextFile(item.getSizeBytes(), name)) {
                pendingState.setValue(path);
            } else {
                fallback.invoke(path);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
