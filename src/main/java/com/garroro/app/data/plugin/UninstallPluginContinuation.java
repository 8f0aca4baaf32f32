package com.garroro.app.data.plugin;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Resume state for uninstallPlugin, which has one suspension point.
 */
@DebugMetadata(c = "com.garroro.app.data.plugin.PluginMarketplaceRepository", f = "PluginMarketplaceRepository.kt", l = {242}, m = "uninstallPlugin-gIAlu-s")
public final class UninstallPluginContinuation extends ContinuationImpl {
	public final PluginMarketplaceRepository repository;
	public Object result;
	public int labelBits;

	public UninstallPluginContinuation(PluginMarketplaceRepository repository, ContinuationImpl continuation) {
		super(continuation);
		this.repository = repository;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The sign bit marks a resumption so uninstallPlugin continues from its saved state.
		this.labelBits |= Integer.MIN_VALUE;
		Object outcome = repository.uninstallPlugin(null, this);
		if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return outcome;
		}
		// A finished value is boxed back into a Result because uninstallPlugin yields one.
		return KotlinResults.box(outcome);
	}
}
