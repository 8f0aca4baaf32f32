/*
 * Implements ScriptRepository by handing each operation to kotlinx withContext together with a
 * block object that receives this gateway. Whatever withContext returns, including the suspension
 * marker, goes straight back to the caller.
 */
package app.license;

import app.ai.ServiceFactory;
import app.data.dao.ExplorerDao;
import app.data.dao.RiskEventDao;
import app.license2.ScriptRepository;
import app.llm.LlmConfig2;
import app.ui.FetchServerTimeContinuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * [ScriptRepository] 的实现，各操作均切到 IO 调度器上执行。
 */
public final class CloudLicenseGateway implements ScriptRepository {

    public final RiskEventDao remote;
    public final ExplorerDao cache;

    public CloudLicenseGateway(
            RiskEventDao remote,
            ExplorerDao cache,
            ServiceFactory serviceFactory,
            LlmConfig2 llmConfig) {
        this.remote = remote;
        this.cache = cache;
    }

    @Override
    public final Object fetchServerTime(long scriptId, FetchServerTimeContinuation continuation) {
        // The loader receives this gateway, scriptId and null for its own continuation;
        // withContext gets the caller's continuation as a separate argument.
        return BuildersKt.withContext(
                Dispatchers.getIO(),
                new ScriptByIdLoader(this, scriptId, null),
                continuation);
    }

    @Override
    public final Object syncState(ContinuationImpl continuation) {
        return BuildersKt.withContext(
                Dispatchers.getIO(),
                new GetAllScriptsContinuation(this, null),
                continuation);
    }
}
