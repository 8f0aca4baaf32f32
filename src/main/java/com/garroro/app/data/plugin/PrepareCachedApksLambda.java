/*
 * Suspend lambda that readies cached plugin APKs for loading. It takes the repository's Context,
 * makes sure plugin storage directories exist, then asks PluginPreparer to prepare the cached
 * plugins. It has no suspension points, so one pass of invokeSuspend either finishes with Unit or
 * throws.
 */
package com.garroro.app.data.plugin;

import app.adapter.PluginFileStorage;
import app.adapter.PluginPreparer;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import android.content.Context;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.data.plugin.PluginMarketplaceRepository$prepareAllCachedApksForLoad$2", f = "PluginMarketplaceRepository.kt", l = {}, m = "invokeSuspend")
public final class PrepareCachedApksLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	public final PluginMarketplaceRepository repository;

	public PrepareCachedApksLambda(PluginMarketplaceRepository repository, Continuation<? super PrepareCachedApksLambda> continuation) {
		super(2, (Continuation) continuation);
		this.repository = repository;
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
		// Each invocation gets a fresh lambda bound to the same repository, so separate runs never
		// share coroutine state.
		return (Continuation<Unit>) (Continuation) new PrepareCachedApksLambda(repository, (Continuation) continuation);
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((PrepareCachedApksLambda) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows the failure if the coroutine was started or resumed with a failed result,
		// before any storage work begins.
		ResultKt.throwOnFailure(result);
		Context context = repository.context;
		PluginFileStorage.ensureDirectories(context);
		PluginPreparer.INSTANCE.prepareCachedPlugins(context, null);
		return Unit.INSTANCE;
	}
}
