package com.garroro.app.service;

import app.scrollstep.internal.StepScrollInvoker;

public final class EventLauncher implements ResultListener {
   public final kotlinx.coroutines.CoroutineScope scope;

   public EventLauncher() {
      runtime.D0_2 job = B2.a_2.d();
      t9.c_2 dispatcher = runtime.S_2.a;
      // One scope per listener, built once at construction.
      this.scope = runtime.D_2.a(I7.g_2.a_2.a_3.c(job, r9.o_2.a));
   }

   @Override
   public final void onEvent(StepScrollInvoker event) {
      // Every event launches its own collector. Earlier ones keep running.
      kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new ServiceAvailabilityCollector(event, null), 3, null);
   }
}
