/*
 * A coroutine body that pushes the current font size into a WebView by running a page script. It
 * does nothing unless the editor-ready flag is true and a WebView is held, so a run made before
 * the page is ready is lost and a later run must repeat the push. Each run reads the three state
 * holders at that moment.
 */
package app.ui.screen;

import android.webkit.WebView;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.ui.screen.EditorScreenKt$EditorScreen$3$1", f = "EditorScreen.kt", l = {}, m = "invokeSuspend")
public final class EditorFontSizeEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState<Boolean> editorReady;
    public final androidx.compose.runtime.MutableState<WebView> webView;
    public final androidx.compose.runtime.MutableFloatState fontSize;

    public EditorFontSizeEffect(androidx.compose.runtime.MutableState<Boolean> editorReady, androidx.compose.runtime.MutableState<WebView> webView, androidx.compose.runtime.MutableFloatState fontSize,
            Continuation<? super EditorFontSizeEffect> continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, (Continuation) continuation);
        this.editorReady = editorReady;
        this.webView = webView;
        this.fontSize = fontSize;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object o, Continuation<?> continuation) {
        // Builds a fresh instance that shares the same three state holders, so each launch gets
        // its own continuation. The scope argument is not kept.
        return (Continuation<kotlin.Unit>) (Continuation) new EditorFontSizeEffect(editorReady, webView, fontSize,
                (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((EditorFontSizeEffect) (Object) create((kotlinx.coroutines.CoroutineScope) o, (Continuation) o1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure. invoke passes Unit, so the first run
        // goes straight on.
        kotlin.ResultKt.throwOnFailure(o);
        if (editorReady.getValue().booleanValue()) {
            androidx.compose.runtime.State webViewState = this.webView;
            if ((WebView) webViewState.getValue() != null) {
                WebView value = (WebView) webViewState.getValue();
                if (value != null) {
                    // The script text is built by string concatenation of fontSize.getFloatValue(). The null
                    // callback means the script's result is discarded.
                    value.evaluateJavascript("setFontSize(" + fontSize.getFloatValue() + ")", null);
                }
            }
        }
        // There is no suspension point, so the body finishes in one call and returns Unit.
        return kotlin.Unit.INSTANCE;
    }
}
