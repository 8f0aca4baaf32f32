/*
 * Runnable with two behaviors chosen by kind, where each constructor fills the three untyped slots
 * for its own case. Kind 0 asks the script process service to prewarm for a working directory and
 * the client's script directory, then logs the reported time. Any error thrown there is logged
 * instead of propagated. Any other kind hands an action, a callback and a promise adapter to
 * RhinoUtils.q.
 */
package com.garroro.app.service.scriptprocess;

import android.util.Log;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.api.ScriptPromiseAdapter;
import org.lormerex.lormerex.util.RhinoUtils;

import kotlin.jvm.functions.Function0;
import com.garroro.app.data.plugin.KotlinResults;
import kotlin.ResultKt;
import app.runtime2.RunSessionState;

public final class PrewarmRunnable implements Runnable {
   /**
    * 0 selects the prewarm case; run treats every other value, which is 1 from the first
    * constructor, as the adapter case.
    */
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public PrewarmRunnable(Function0 action, Function1 callback, ScriptPromiseAdapter adapter) {
      this.kind = 1;
      this.first = action;
      this.second = callback;
      this.third = adapter;
   }

   public PrewarmRunnable(ScriptServiceConnection connection, IScriptProcessService service, String workingDirectory, ScriptProcessClient client) {
      this.kind = 0;
      this.first = service;
      this.second = workingDirectory;
      this.third = client;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         IScriptProcessService service = (IScriptProcessService)this.first;
         String workingDirectory = (String)this.second;
         ScriptProcessClient client = (ScriptProcessClient)this.third;

         Object outcome;
         try {
            // The binder call sits inside the try, so an exception from prewarmForWorkingDirectory
            // skips the success log and is reported as an error below.
            outcome = Log.i("RunPipeline", "scriptProcessReconnectPrewarm process=main prewarmMs=" + service.prewarmForWorkingDirectory(workingDirectory, client.scriptDirectory) + " wd=" + RunSessionState.shortPath(workingDirectory));
         } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
         }

         Throwable failure = KotlinResults.exceptionOrNull(outcome);
         if(failure != null) {
            // Failures are only logged, so a failed prewarm never stops the thread that runs this
            // task with an exception.
            android.util.Log.e("ScriptProcessClient", "reconnect prewarm: " + failure.getMessage());
         }

         return;
      default:
         ScriptPromiseAdapter adapter = (ScriptPromiseAdapter)this.third;
         RhinoUtils.q((Function0)this.first, (Function1)this.second, adapter);
         return;
      }
   }
}
