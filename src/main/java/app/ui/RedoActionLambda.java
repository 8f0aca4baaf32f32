/*
 * Acts on two shared states, one holding a WebView and one holding a flag. Mode 0 clears both
 * states to null. Any other mode runs the page's redo() function in the held WebView, if one is
 * stored, and then writes FALSE into the flag.
 */
package app.ui;

import android.webkit.WebView;

import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * 重做Action - 执行JavaScript重做
 */
public final class RedoActionLambda implements Function0 {
    public final int mode;
    public final androidx.compose.runtime.MutableState webState;
    public final androidx.compose.runtime.MutableState flagState;

    public RedoActionLambda(androidx.compose.runtime.MutableState webState, androidx.compose.runtime.MutableState flagState, int mode) {
        this.mode = mode;
        this.webState = webState;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    // 触发类初始化
                    Set<String> previewExtensions = AiChatFilesSheetKt.exportableExtensions;
                    webState.setValue(null);
                    flagState.setValue(null);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    WebView webView = (WebView) webState.getValue();
                    // With no WebView stored, the script is skipped but the flag is still reset to
                    // FALSE.
                    if (webView != null) {
                        // The null second argument means no callback receives the script's result.
                        webView.evaluateJavascript("redo()", null);
                    }
                    flagState.setValue(Boolean.FALSE);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
