/*
 * Gets the script process service the same way as the other client calls: it reads the service
 * under serviceLock and falls back to waitForService. It then calls executeHostProbeScript and
 * turns each outcome into a boxed Result. A thrown IPC error becomes a failure, and so does a null
 * reply. A successful reply gives its output text, and a failed reply gives an illegal-state
 * failure built from its error type and message.
 */
package com.garroro.app.service.scriptprocess;

import kotlin.coroutines.Continuation;

import app.adapter.ScriptProcessFailures;
import com.garroro.app.data.plugin.KotlinResults;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;

/** Runs a host probe script in the script process and maps its reply to a result. */
@DebugMetadata(
   c = "com.garroro.app.service.scriptprocess.ScriptProcessClient$executeHostProbeScript$2",
   f = "ScriptProcessClient.kt",
   l = {},
   m = "invokeSuspend"
)
public final class HostProbeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Receives the CoroutineScope given to create; invokeSuspend reads it back.
   public Object scope;
   public final ScriptProcessClient client;
   public final String script;

   public HostProbeCoroutine(ScriptProcessClient client, String script, Continuation<? super HostProbeCoroutine> continuation) {
      super(2, (Continuation)continuation);
      this.client = client;
      this.script = script;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      HostProbeCoroutine coroutine = new HostProbeCoroutine(this.client, this.script, (Continuation)continuation);
      coroutine.scope = value;
      return (Continuation<Unit>)(Continuation)coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Goes through create so every call runs on a new coroutine whose body starts immediately
      // with Unit.
      return ((HostProbeCoroutine)(Object)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure.
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.scope;
      // unbind starts a bind unless a service is held or a bind is pending; a service not yet
      // connected is then awaited by waitForService.
      this.client.unbind();
      ScriptProcessClient client = this.client;
      IScriptProcessService service;
      synchronized(client.serviceLock) {
         service = client.service;
      }

      // No service yet means the bind is still connecting, so this call blocks in waitForService
      // rather than failing at once.
      if(service == null) {
         service = this.client.waitForService();
         if(service == null) {
            Result.Failure failure = ScriptProcessFailures.illegalState("ScriptProcessService not connected for host probe");
            return KotlinResults.box(failure);
         }
      }

      String script = this.script;
      Object outcome;
      try {
         // Any throwable from the binder call, such as a RemoteException, is captured below as a
         // failure value instead of escaping.
         outcome = service.executeHostProbeScript(script);
      } catch (Throwable e) {
         outcome = ResultKt.createFailure(e);
      }

      Throwable error = KotlinResults.exceptionOrNull(outcome);
      if(error == null) {
         ScriptExecutionReply reply = (ScriptExecutionReply)outcome;
         // The cast lets null through, so a null reply needs this explicit check.
         if(reply == null) {
            Result.Failure failure = ScriptProcessFailures.illegalState("executeHostProbeScript returned null reply");
            return KotlinResults.box(failure);
         }

         Object output;
         if(reply.getSuccess()) {
            output = reply.getOutput();
            // A successful reply with null output is reported as an empty string rather than null.
            if(output == null) {
               output = "";
            }
         } else {
            // Null parts are dropped before joining with ": ". For example, type TypeError and
            // message x is undefined give TypeError: x is undefined, while a message alone gives
            // just the message.
            String joined = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{reply.getErrorType(), reply.getErrorMessage()}), ": ", "", "", -1, "...", null);
            // When both parts are null, the joined text is empty, so the generic host probe failed
            // message is used instead.
            output = ScriptProcessFailures.illegalState(StringsKt.isBlank(joined) ? "host probe failed" : joined);
         }

         return KotlinResults.box(output);
      }

      // Rewraps the caught IPC error so the returned Result carries it as its failure.
      Result.Failure failure = (Result.Failure)ResultKt.createFailure(error);
      return KotlinResults.box(failure);
   }
}
