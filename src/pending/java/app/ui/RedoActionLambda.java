package app.ui;

import android.webkit.WebView;

import java.util.Set;

import app.functions.NullaryFunction;

/**
 * 重做Action - 执行JavaScript重做
 */
public final class RedoActionLambda implements NullaryFunction {
    public final int mode;
    public final W.p0_2 webState;
    public final W.p0_2 flagState;

    public RedoActionLambda(W.p0_2 webState, W.p0_2 flagState, int mode) {
        this.mode = mode;
        this.webState = webState;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        W.p0_2 flagState = this.flagState;
        W.p0_2 webState = this.webState;
        // Mode 0 clears both states. Any other mode runs redo() in the stored WebView, if there is
        // one.
        switch (mode) {
            case 0:
                {
                    // 触发类初始化
                    Set<String> previewExtensions = FilesBrowserKt.PREVIEW_EXTENSIONS;
                    webState.setValue(null);
                    flagState.setValue(null);
                    return D7.D_2.a;
                }
            default:
                {
                    WebView webView = (WebView) webState.getValue();
                    // If no WebView is stored, the script is skipped, but flagState is still set
                    // to FALSE.
                    if (webView != null) {
                        webView.evaluateJavascript("redo()", null);
                    }
                    flagState.setValue(Boolean.FALSE);
                    return D7.D_2.a;
                }
        }
    }
}
