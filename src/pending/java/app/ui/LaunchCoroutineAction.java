/*
 * Marks work as started and hands it to a coroutine. invoke first sets the loading state to TRUE,
 * so the UI can react before any work begins. It then builds an ExportProjectContinuation holding
 * the service, session id, debug flag, context, completion callback, result state and the same
 * loading state, and launches it in the captured scope. invoke returns right after launch without
 * waiting for the coroutine.
 */
package app.ui;

import android.content.Context;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * 启动协程Action - 设置加载状态并启动协程
 */
public final class LaunchCoroutineAction implements Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState loading;
    public final Function3 service;
    public final String sessionId;
    public final boolean debug;
    public final Context context;
    public final Function0 onDone;
    public final androidx.compose.runtime.MutableState resultState;

    public LaunchCoroutineAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState loading, Function3 service, String sessionId,
            boolean debug, Context context, Function0 onDone, androidx.compose.runtime.MutableState resultState) {
        this.scope = scope;
        this.loading = loading;
        this.service = service;
        this.sessionId = sessionId;
        this.debug = debug;
        this.context = context;
        this.onDone = onDone;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        // 触发类初始化
        Set<String> previewExtensions = FilesBrowserKt.PREVIEW_EXTENSIONS;
        Boolean loadingValue = Boolean.TRUE;
        androidx.compose.runtime.MutableState loading = this.loading;
        loading.setValue(loadingValue);
        Function0 onDone = this.onDone;
        androidx.compose.runtime.MutableState resultState = this.resultState;
        Function3 service = this.service;
        String sessionId = this.sessionId;
        boolean debug = this.debug;
        Context context = this.context;
        ExportProjectContinuation block = new ExportProjectContinuation(service, sessionId, debug, context, onDone,
                resultState, loading, null);
        // Mask 3 tells launch$default to use its defaults for the two null arguments, the context
        // and the start mode.
        kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, block, 3, null);
        return kotlin.Unit.INSTANCE;
    }
}
