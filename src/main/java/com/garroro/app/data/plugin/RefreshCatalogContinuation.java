/*
 * Resumes refreshCatalog on the repository after a suspension by re-entering it with this
 * continuation. The finished value is boxed via KotlinResults.box unless the call suspends again.
 */
package com.garroro.app.data.plugin;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlinx.coroutines.sync.Mutex;

@DebugMetadata(c = "com.garroro.app.data.plugin.PluginMarketplaceRepository", f = "PluginMarketplaceRepository.kt", l = {427, 101}, m = "refreshCatalog-IoAF18A")
public final class RefreshCatalogContinuation extends ContinuationImpl {
	public final PluginMarketplaceRepository repository;
	// entries and catalogState keep values, including a Mutex, that the repository method saves
	// here so they survive its two suspension points.
	public Object entries;
	public int labelBits;
	public Mutex catalogState;
	public Object result;

	public RefreshCatalogContinuation(PluginMarketplaceRepository repository, ContinuationImpl continuation) {
		super(continuation);
		this.repository = repository;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.labelBits |= Integer.MIN_VALUE;
		Object outcome = repository.refreshCatalog(this);
		if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return outcome;
		}
		return KotlinResults.box(outcome);
	}
}
