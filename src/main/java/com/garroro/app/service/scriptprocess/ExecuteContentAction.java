/*
 * Runs one script-content request against the untrusted script service inside a coroutine and
 * returns the outcome as a Kotlin Result value. invokeSuspend first waits for the client's bound
 * service. If none appears, it clears the client's connection fields under the client's lock,
 * releases the client and waits once more before giving up. A reply becomes either its output
 * string or an IllegalStateException. A thrown call error also clears the connection fields before
 * it is reported.
 */
package com.garroro.app.service.scriptprocess;

import android.os.RemoteException;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.service.scriptprocess.UntrustedScriptClient$executeContent$2", f = "UntrustedScriptClient.kt", l = {}, m = "invokeSuspend")
public final class ExecuteContentAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UntrustedScriptClient client;
    public final UntrustedScriptRequest request;

    public ExecuteContentAction(UntrustedScriptClient client, UntrustedScriptRequest untrustedScriptRequest, Continuation<? super ExecuteContentAction> continuation) {
        super(2, (Continuation) continuation);
        this.client = client;
        this.request = untrustedScriptRequest;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each coroutine start gets a new instance that holds the same client and request
        // references.
        return (Continuation<Unit>) (Continuation) new ExecuteContentAction(this.client, this.request, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExecuteContentAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The first wait uses 8000. If it yields null, the retry below uses 12000, so a request
        // can wait 20000 in total before it fails.
        IUntrustedScriptService service = this.client.awaitService(8000L);
        if (service == null) {
            // Drop the stale connection state and wait once more with a longer timeout
            UntrustedScriptClient untrustedScriptClient = this.client;
            synchronized (untrustedScriptClient.lock) {
                untrustedScriptClient.unlinkDeathRecipient();
                untrustedScriptClient.service = null;
                untrustedScriptClient.bound = false;
            }
            this.client.release();
            service = this.client.awaitService(12000L);
        }
        // Both waits returned null, so the failure is returned as a value instead of being thrown.
        if (service == null) {
            Object failure = ResultKt.createFailure(new IllegalStateException("Untrusted service not bound"));
            return KotlinResults.box(failure);
        }
        UntrustedScriptClient untrustedScriptClient2 = this.client;
        UntrustedScriptRequest untrustedScriptRequest = this.request;
        Object callResult;
        try {
            callResult = service.executeScriptContent(untrustedScriptRequest);
        } catch (Throwable th) {
            callResult = ResultKt.createFailure(th);
        }
        // exceptionOrNull is non-null only when the catch above stored a failure. A normal return
        // leaves the reply object itself in callResult.
        Throwable thExceptionOrNull = KotlinResults.exceptionOrNull(callResult);
        Object outcome;
        if (thExceptionOrNull == null) {
            ScriptExecutionReply scriptExecutionReply = (ScriptExecutionReply) callResult;
            if (scriptExecutionReply == null) {
                outcome = ResultKt.createFailure(new IllegalStateException("Untrusted binder null reply (remote died or transaction failed)"));
            } else if (scriptExecutionReply.getSuccess()) {
                String output = scriptExecutionReply.getOutput();
                // A successful reply with no output still counts as success, with an empty string.
                if (output == null) {
                    output = "";
                }
                outcome = output;
            } else {
                String errorMessage = scriptExecutionReply.getErrorMessage();
                // The error text falls back from errorMessage to errorType and then to the literal
                // "failed". For example, success=false, errorMessage=null and errorType="Timeout"
                // give IllegalStateException("Timeout").
                if (errorMessage == null) {
                    errorMessage = scriptExecutionReply.getErrorType();
                    if (errorMessage == null) {
                        errorMessage = "failed";
                    }
                }
                outcome = ResultKt.createFailure(new IllegalStateException(errorMessage));
            }
        } else {
            // A thrown call clears the same connection fields as the retry path does. Unlike that
            // path, release is not called here.
            synchronized (untrustedScriptClient2.lock) {
                untrustedScriptClient2.unlinkDeathRecipient();
                untrustedScriptClient2.service = null;
                untrustedScriptClient2.bound = false;
            }
            // A RemoteException is wrapped so callers see an IllegalStateException, with the
            // original kept as the cause. Any other throwable is passed on unchanged.
            if (thExceptionOrNull instanceof RemoteException) {
                String message = thExceptionOrNull.getMessage();
                if (message == null) {
                    message = "Untrusted remote disconnected";
                }
                outcome = ResultKt.createFailure(new IllegalStateException(message, thExceptionOrNull));
            } else {
                outcome = ResultKt.createFailure(thExceptionOrNull);
            }
        }
        return KotlinResults.box(outcome);
    }
}
