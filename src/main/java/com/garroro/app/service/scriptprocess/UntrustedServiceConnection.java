/*
 * Tracks the connection to the untrusted script service. On connect it swaps the new binder into
 * the client's shared fields under the client's lock and links a death recipient. It then hands
 * the service each of the client's sinks and registers the console callback. Each hand-off runs in
 * its own try block and only logs a failure, so the setters after it still run. The automation
 * sink comes from the :script process client and is skipped when that process is disabled or
 * provides none. On disconnect the same shared fields are cleared under the lock.
 */
package com.garroro.app.service.scriptprocess;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import app.process.ProcessEnabledChecker;
import com.garroro.app.data.plugin.KotlinResults;

public final class UntrustedServiceConnection implements ServiceConnection {
    public final UntrustedScriptClient client;

    public UntrustedServiceConnection(UntrustedScriptClient client) {
        this.client = client;
    }

    /**
     * The swap runs under the lock first and the remote setters run after it, so the binder calls
     * are made without holding client.lock.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (client.lock) {
            // The recipient from an earlier binder is unlinked before the new service is stored,
            // so a death of the old binder no longer reaches this client.
            client.unlinkDeathRecipient();
            client.service = IUntrustedScriptService.Stub.asInterface(binder);
            client.bound = false;
            if (binder != null) {
                UntrustedScriptDeathRecipient recipient = new UntrustedScriptDeathRecipient(client);
                Object linkResult;
                try {
                    // linkToDeath throws if the binder has already died. The catch turns that into
                    // a failure, so the new service stays stored but no recipient is recorded.
                    binder.linkToDeath(recipient, 0);
                    linkResult = Unit.INSTANCE;
                } catch (Throwable th) {
                    linkResult = ResultKt.createFailure(th);
                }
                // Only remember the recipient when linking succeeded
                if (!(linkResult instanceof Result.Failure)) {
                    client.deathRecipient = recipient;
                }
            }
        }
        UntrustedScriptClient toastClient = this.client;
        Object toastResult;
        try {
            // Each step derives the interface from the binder again instead of reading
            // client.service. A null interface yields a null result, which counts as no error, so
            // nothing is logged.
            IUntrustedScriptService service = IUntrustedScriptService.Stub.asInterface(binder);
            if (service != null) {
                // toastSink, httpSink, scriptForwardSink and npmModuleSink are read from the
                // client at connect time. This class does not push later changes to those fields.
                service.setToastSink(toastClient.toastSink);
                toastResult = Unit.INSTANCE;
            } else {
                toastResult = null;
            }
        } catch (Throwable th) {
            toastResult = ResultKt.createFailure(th);
        }
        // Only the error is logged, and execution moves on to the next sink in every case.
        Throwable toastError = KotlinResults.exceptionOrNull(toastResult);
        if (toastError != null) {
            // Only the message is logged, without the stack trace; a null message prints as the
            // text null.
            android.util.Log.e("ZhiliuUntrustedClient", "setToastSink failed: " + toastError.getMessage());
        }
        UntrustedScriptClient httpClient = this.client;
        Object httpResult;
        try {
            IUntrustedScriptService service = IUntrustedScriptService.Stub.asInterface(binder);
            if (service != null) {
                service.setHttpSink(httpClient.httpSink);
                httpResult = Unit.INSTANCE;
            } else {
                httpResult = null;
            }
        } catch (Throwable th) {
            httpResult = ResultKt.createFailure(th);
        }
        Throwable httpError = KotlinResults.exceptionOrNull(httpResult);
        if (httpError != null) {
            android.util.Log.e("ZhiliuUntrustedClient", "setHttpSink failed: " + httpError.getMessage());
        }
        UntrustedScriptClient forwardClient = this.client;
        Object forwardResult;
        try {
            IUntrustedScriptService service = IUntrustedScriptService.Stub.asInterface(binder);
            if (service != null) {
                service.setScriptForwardSink(forwardClient.scriptForwardSink);
                forwardResult = Unit.INSTANCE;
            } else {
                forwardResult = null;
            }
        } catch (Throwable th) {
            forwardResult = ResultKt.createFailure(th);
        }
        Throwable forwardError = KotlinResults.exceptionOrNull(forwardResult);
        if (forwardError != null) {
            android.util.Log.e("ZhiliuUntrustedClient", "setScriptForwardSink failed: " + forwardError.getMessage());
        }
        UntrustedScriptClient npmClient = this.client;
        Object npmResult;
        try {
            IUntrustedScriptService service = IUntrustedScriptService.Stub.asInterface(binder);
            if (service != null) {
                service.setNpmModuleSink(npmClient.npmModuleSink);
                npmResult = Unit.INSTANCE;
            } else {
                npmResult = null;
            }
        } catch (Throwable th) {
            npmResult = ResultKt.createFailure(th);
        }
        Throwable npmError = KotlinResults.exceptionOrNull(npmResult);
        if (npmError != null) {
            android.util.Log.e("ZhiliuUntrustedClient", "setNpmModuleSink failed: " + npmError.getMessage());
        }
        // Fetch the automation sink from the :script process, if that process is enabled
        ScriptProcessClient scriptProcessClient = this.client.scriptProcessClient;
        AutomationSink automationSink;
        if (ProcessEnabledChecker.isEnabled(scriptProcessClient.getAppContext())) {
            // The :script client is unbound before its service field is read. If that field is
            // null, waitForService is tried, and a null from that wait leaves the automation sink
            // null.
            scriptProcessClient.unbind();
            IScriptProcessService processService;
            synchronized (scriptProcessClient.serviceLock) {
                processService = scriptProcessClient.service;
            }
            if (processService == null && (processService = scriptProcessClient.waitForService()) == null) {
                automationSink = null;
            } else {
                Object sinkResult;
                try {
                    sinkResult = processService.getAutomationSink();
                } catch (Throwable th) {
                    sinkResult = ResultKt.createFailure(th);
                }
                Throwable sinkError = KotlinResults.exceptionOrNull(sinkResult);
                if (sinkError != null) {
                    android.util.Log.e("ScriptProcessClient", "getAutomationSink: " + sinkError.getMessage());
                }
                // A thrown getAutomationSink becomes null here. That sends control to the warning
                // branch below instead of the error log.
                automationSink = (AutomationSink) (sinkResult instanceof Result.Failure ? null : sinkResult);
            }
        } else {
            automationSink = null;
        }
        // The automation sink is pushed only when one was obtained. Otherwise a warning records
        // that the :script process had none.
        if (automationSink != null) {
            Object automationResult;
            try {
                IUntrustedScriptService service = IUntrustedScriptService.Stub.asInterface(binder);
                if (service != null) {
                    service.setAutomationSink(automationSink);
                    automationResult = Unit.INSTANCE;
                } else {
                    automationResult = null;
                }
            } catch (Throwable th) {
                automationResult = ResultKt.createFailure(th);
            }
            Throwable automationError = KotlinResults.exceptionOrNull(automationResult);
            if (automationError != null) {
                android.util.Log.e("ZhiliuUntrustedClient", "setAutomationSink(script) failed: " + automationError.getMessage());
            }
        } else {
            Log.w("ZhiliuUntrustedClient", "setAutomationSink skipped: :script sink unavailable");
        }
        UntrustedScriptClient fileClient = this.client;
        Object fileResult;
        try {
            IUntrustedScriptService service = IUntrustedScriptService.Stub.asInterface(binder);
            if (service != null) {
                // The file and stream sinks come from the client's automation bridge executor, not
                // from the client itself.
                service.setFileSink(fileClient.automationBridgeExecutor.scriptFileSink);
                fileResult = Unit.INSTANCE;
            } else {
                fileResult = null;
            }
        } catch (Throwable th) {
            fileResult = ResultKt.createFailure(th);
        }
        Throwable fileError = KotlinResults.exceptionOrNull(fileResult);
        if (fileError != null) {
            android.util.Log.e("ZhiliuUntrustedClient", "setFileSink failed: " + fileError.getMessage());
        }
        UntrustedScriptClient streamClient = this.client;
        Object streamResult;
        try {
            IUntrustedScriptService service = IUntrustedScriptService.Stub.asInterface(binder);
            if (service != null) {
                service.setStreamSink(streamClient.automationBridgeExecutor.scriptStreamSink);
                streamResult = Unit.INSTANCE;
            } else {
                streamResult = null;
            }
        } catch (Throwable th) {
            streamResult = ResultKt.createFailure(th);
        }
        Throwable streamError = KotlinResults.exceptionOrNull(streamResult);
        if (streamError != null) {
            android.util.Log.e("ZhiliuUntrustedClient", "setStreamSink failed: " + streamError.getMessage());
        }
        UntrustedScriptClient callbackClient = this.client;
        // callbackResult starts as null, so a null interface leaves it without an error, matching
        // the else branches above.
        Object callbackResult = null;
        try {
            IUntrustedScriptService service = IUntrustedScriptService.Stub.asInterface(binder);
            if (service != null) {
                // The console callback is registered last, after every sink has been offered to
                // the service.
                service.registerCallback(callbackClient.callback);
                callbackResult = Unit.INSTANCE;
            }
        } catch (Throwable th) {
            callbackResult = ResultKt.createFailure(th);
        }
        Throwable callbackError = KotlinResults.exceptionOrNull(callbackResult);
        if (callbackError != null) {
            android.util.Log.e("ZhiliuUntrustedClient", "registerCallback(console) failed: " + callbackError.getMessage());
        }
        Log.i("RunPipeline", "untrustedScriptBound process=main");
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Clears the same three fields that the failure paths in ExecuteContentAction clear, so
        // later code sees no service until the next connect.
        synchronized (client.lock) {
            client.unlinkDeathRecipient();
            client.service = null;
            client.bound = false;
        }
        Log.w("RunPipeline", "untrustedScriptDisconnected process=main");
    }
}
