package app.ui;

import android.content.Context;

import java.util.Set;

import app.functions.NullaryFunction;
import app.functions.TernaryFunction;

/**
 * 启动协程Action - 设置加载状态并启动协程
 */
public final class LaunchCoroutineAction implements NullaryFunction {
    public final r9.c_2 scope;
    public final W.p0_2 loading;
    public final TernaryFunction service;
    public final String sessionId;
    public final boolean debug;
    public final Context context;
    public final NullaryFunction onDone;
    public final W.p0_2 resultState;

    public LaunchCoroutineAction(r9.c_2 scope, W.p0_2 loading, TernaryFunction service, String sessionId,
            boolean debug, Context context, NullaryFunction onDone, W.p0_2 resultState) {
        this.scope = scope;
        this.loading = loading;
        this.service = service;
        this.sessionId = sessionId;
        this.debug = debug;
        this.context = context;
        this.onDone = onDone;
        this.resultState = resultState;
    }

    /**
     * Sets loading to TRUE first. It then starts a new ExportProjectContinuation through m9.e_2.c
     * on scope, carrying every captured value plus loading.
     */
    @Override
    public final Object invoke() {
        // 触发类初始化
        Set<String> previewExtensions = FilesBrowserKt.PREVIEW_EXTENSIONS;
        Boolean loadingValue = Boolean.TRUE;
        W.p0_2 loading = this.loading;
        // This write happens before the launch, so loading is already TRUE when invoke returns,
        // whatever the coroutine does later.
        loading.setValue(loadingValue);
        NullaryFunction onDone = this.onDone;
        W.p0_2 resultState = this.resultState;
        TernaryFunction service = this.service;
        String sessionId = this.sessionId;
        boolean debug = this.debug;
        Context context = this.context;
        ExportProjectContinuation block = new ExportProjectContinuation(service, sessionId, debug, context, onDone,
                resultState, loading, null);
        m9.e_2.c(scope, null, null, block, 3);
        return D7.D_2.a;
    }
}
