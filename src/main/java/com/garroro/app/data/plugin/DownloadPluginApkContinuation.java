/*
 * Resumes the repository's plugin APK download after a suspension: it re-enters downloadPluginApk
 * with itself as the continuation. When that call finishes, the value is wrapped with
 * KotlinResults.box, while a suspended marker is passed through untouched.
 */
package com.garroro.app.data.plugin;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.plugin.PluginMarketplaceRepository", f = "PluginMarketplaceRepository.kt", l = {196}, m = "downloadPluginApk-gIAlu-s")
public final class DownloadPluginApkContinuation extends ContinuationImpl {
	public final PluginMarketplaceRepository repository;
	public Object result;
	public int labelBits;

	public DownloadPluginApkContinuation(PluginMarketplaceRepository repository, ContinuationImpl continuation) {
		super(continuation);
		this.repository = repository;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Setting the sign bit follows the Kotlin coroutine convention that tells the re-entered
		// method this continuation is being resumed rather than freshly created.
		this.labelBits |= Integer.MIN_VALUE;
		Object outcome = repository.downloadPluginApk(null, this);
		if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return outcome;
		}
		return KotlinResults.box(outcome);
	}
}
