/*
 * Implements ResultListener by launching one coroutine per event on its own scope, which runs on
 * the main dispatcher under a supervisor job, so a failing child does not cancel the scope or
 * later launches.
 */
package com.garroro.app.service;

public final class EventLauncher implements ResultListener {
   public final kotlinx.coroutines.CoroutineScope scope;

   public EventLauncher() {
      kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob((kotlinx.coroutines.Job) null);
      kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
      this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(job.plus(kotlinx.coroutines.Dispatchers.getMain()));
   }

   @Override
   public final void onEvent(kotlin.jvm.functions.Function2<? super Boolean, ? super Boolean, kotlin.Unit> event) {
      // Each event starts a new ServiceAvailabilityCollector wrapping the two-Boolean callback,
      // and onEvent returns without waiting for it.
      kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ServiceAvailabilityCollector(event));
   }
}
