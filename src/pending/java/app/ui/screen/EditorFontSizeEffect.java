package app.ui.screen;

import android.webkit.WebView;

import kotlin.coroutines.Continuation;

/**
 * Pushes the current font size into the editor page. It does nothing until editorReady is true and
 * a WebView is present.
 */
@K7.e_2(c = "com.garroro.app.ui.screen.EditorScreenKt$EditorScreen$3$1", f = "EditorScreen.kt", l = {}, m = "invokeSuspend")
public final class EditorFontSizeEffect extends K7.i_2 implements S7.o_2 {
    public final W.p0_2<Boolean> editorReady;
    public final W.p0_2<WebView> webView;
    public final W.l0_2 fontSize;

    public EditorFontSizeEffect(W.p0_2<Boolean> editorReady, W.p0_2<WebView> webView, W.l0_2 fontSize,
            Continuation<? super EditorFontSizeEffect> continuation) {
        super(2, (Continuation) continuation);
        this.editorReady = editorReady;
        this.webView = webView;
        this.fontSize = fontSize;
    }

    @Override
    public final Continuation<D7.D_2> create(Object o, Continuation<?> continuation) {
        W.p0_2<WebView> webView = this.webView;
        W.l0_2 fontSize = this.fontSize;
        return (Continuation<D7.D_2>) (Continuation) new EditorFontSizeEffect(editorReady, webView, fontSize,
                (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((EditorFontSizeEffect) (Object) create((runtime.C_2) o, (Continuation) o1)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        J7.a_2 suspended = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(o);
        if (editorReady.getValue().booleanValue()) {
            W.p1_2 webViewState = this.webView;
            if ((WebView) webViewState.getValue() != null) {
                // The holder is read a second time, so the inner null check covers a value cleared
                // between the two reads.
                WebView value = (WebView) webViewState.getValue();
                if (value != null) {
                    // The script text is built by string concatenation of fontSize.k(). The null
                    // callback means the script's result is discarded.
                    value.evaluateJavascript("setFontSize(" + fontSize.k() + ")", null);
                }
            }
        }
        return D7.D_2.a;
    }
}
