/*
 * Coroutine body that pushes the editor's current content into a WebView page by running a
 * setContent script. It reads three shared Compose states: the editor UI state, a page-ready flag
 * and the WebView holder. It does nothing unless the content is non-empty, the page is ready and a
 * WebView is present, and it finishes in one step without suspending.
 */
package app.ui.screen;

import android.webkit.WebView;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.ui.screen.EditorScreenKt$EditorScreen$2$1", f = "EditorScreen.kt", l = {}, m = "invokeSuspend")
public final class EditorContentSyncEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $editorState$delegate;
    public final MutableState<Boolean> $isPageReady;
    public final MutableState<WebView> $webViewState;

    public EditorContentSyncEffect(MutableState mutableState, MutableState mutableState2,
                                   MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.$editorState$delegate = mutableState;
        this.$isPageReady = mutableState2;
        this.$webViewState = mutableState3;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EditorContentSyncEffect(this.$editorState$delegate, this.$isPageReady, this.$webViewState, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EditorContentSyncEffect) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        State editor = this.$editorState$delegate;
        if (((EditorUiState) editor.getValue()).content.length() > 0) {
            // An empty content string or a page that is not ready ends the run without touching
            // the WebView.
            if (!this.$isPageReady.getValue().booleanValue()) {
                return Unit.INSTANCE;
            }
            State webViewState = this.$webViewState;
            if ((WebView) webViewState.getValue() != null) {
                // The content passes through escapeString because it is spliced between double
                // quotes in the script text.
                String esc = WebEditorComposables.escapeString(((EditorUiState) editor.getValue()).content);
                WebView webView = (WebView) webViewState.getValue();
                if (webView != null) {
                    // The WebView is read again and null-checked; the script's result callback is
                    // null, so any value the script returns is dropped.
                    webView.evaluateJavascript("setContent(\"" + esc + "\")", null);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
