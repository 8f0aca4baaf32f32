/*
 * Coroutine body that sends a forwarded UI script request to the script process service over IPC
 * without suspending. It first starts a bind to ScriptProcessService unless a service is held or a
 * bind is pending. It then reads the held service under serviceLock and falls back to the blocking
 * client.waitForService when none is connected yet. A service that is still missing yields a boxed
 * illegal-state failure. Otherwise the request goes through ScriptProcessClient.executeRemote and
 * its reply is boxed as the result.
 */
package com.garroro.app.service.scriptprocess;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.Serializable;

import kotlin.coroutines.Continuation;

import app.adapter.ScriptProcessFailures;
import kotlin.jvm.functions.Function2;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import app.runtime2.RunSessionState;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.garroro.app.data.plugin.KotlinResults;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.garroro.app.service.scriptprocess.ScriptProcessClient$executeForwardedScriptFile$2",
   f = "ScriptProcessClient.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ForwardedUiDispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Receives the CoroutineScope given to create; invokeSuspend reads it back.
   public Object scope;
   public final ScriptProcessClient client;
   public final String scriptPath;
   public final String workingDirectory;
   public final ScriptExecutionRequest request;

   public ForwardedUiDispatchCoroutine(ScriptProcessClient client, String scriptPath, String workingDirectory, ScriptExecutionRequest request, Continuation<? super ForwardedUiDispatchCoroutine> continuation) {
      super(2, (Continuation)continuation);
      this.client = client;
      this.scriptPath = scriptPath;
      this.workingDirectory = workingDirectory;
      this.request = request;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      // Each launch gets a fresh instance carrying the same captured arguments plus its own scope.
      ForwardedUiDispatchCoroutine coroutine = new ForwardedUiDispatchCoroutine(this.client, this.scriptPath, this.workingDirectory, this.request, (Continuation)continuation);
      coroutine.scope = value;
      return (Continuation<Unit>)(Continuation)coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Goes through create so every call runs on a new coroutine, which starts its body at once
      // with Unit as the initial result.
      return ((ForwardedUiDispatchCoroutine)(Object)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure.
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.scope;
      ScriptProcessClient client = this.client;

      // Start binding unless already bound or a bind is in flight.
      bindStart: {
         // The check and the setting of bindPending share one lock, so two concurrent callers
         // cannot both start a bind.
         synchronized(client.serviceLock) {
            if(client.service != null || client.bindPending) {
               break bindStart;
            }

            client.bindPending = true;
         }

         Intent intent = new Intent(client.getAppContext(), ScriptProcessService.class);
         // BIND_AUTO_CREATE starts the service if it is not running, and BIND_WAIVE_PRIORITY keeps
         // this binding from raising the service process's scheduling and memory priority.
         if(!client.getAppContext().bindService(intent, client.getServiceConnection(), Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY)) {
            synchronized(client.serviceLock) {
               // Clearing the pending flag after a refused bind lets a later call try binding
               // again instead of every caller skipping it.
               client.bindPending = false;
            }

            Log.w("ScriptProcessClient", "bindService(ScriptProcessService) returned false (forwarded UI)");
         }
      }

      ScriptProcessClient current = this.client;
      IScriptProcessService service;
      // Read again under the lock, because onServiceConnected may already have stored the service
      // since the bind started.
      synchronized(current.serviceLock) {
         service = current.service;
      }

      if(service == null) {
         service = this.client.waitForService();
         if(service == null) {
            Result.Failure failure = ScriptProcessFailures.illegalState("ScriptProcessService not connected for forwarded UI");
            return KotlinResults.box(failure);
         }
      }

      String name = new File(this.scriptPath).getName();
      // Only the script's file name and a shortened working directory are logged.
      Log.i("RunPipeline", "ipcForwardedUiDispatch process=main script=" + name + " wd=" + RunSessionState.shortPath(this.workingDirectory));
      Serializable reply = (Serializable) ScriptProcessClient.executeRemote(service, this.request);
      return KotlinResults.box(reply);
   }
}
