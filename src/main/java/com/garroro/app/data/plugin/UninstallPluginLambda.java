/*
 * Uninstalls a marketplace plugin when no script session or engine is running. It revokes the
 * authorizations tied to the plugin APK's fingerprints, disables the plugin and deletes its files
 * with their fingerprint companions and prepared marker. It then clears cached parse and index
 * data and recomputes readiness. A successful removal bumps the repository's revision counter and
 * returns an UninstallOutcome with the deletion count and whether the package is still installed.
 * If the preparer reports activity, nothing is touched and a failure carrying an
 * IllegalStateException is returned.
 */
package com.garroro.app.data.plugin;

import app.adapter.PluginApkAuthBridge;
import app.adapter.PluginFileStorage;
import app.adapter.PluginKeyFilter;
import app.adapter.PluginPreparer;

import app.lazy.EmptyException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import egress.EgressLogger;

import app.log.ErrorLogger;

import reftable.IgnoreRules;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import org.lormerex.lormerex.core.plugin.center.PluginAuthorizationStore;

@DebugMetadata(c = "com.garroro.app.data.plugin.PluginMarketplaceRepository$uninstallPlugin$2", f = "PluginMarketplaceRepository.kt", l = {}, m = "invokeSuspend")
public final class UninstallPluginLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	public final PluginMarketplaceRepository repository;
	public final OfficialPluginEntry request;

	public UninstallPluginLambda(OfficialPluginEntry request, PluginMarketplaceRepository repository, Continuation continuation) {
		super(2, continuation);
		this.repository = repository;
		this.request = request;
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
		return (Continuation<Unit>) (Continuation) new UninstallPluginLambda(request, repository, continuation);
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((UninstallPluginLambda) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		Context repositoryContext = repository.context;
		String packageName = request.getPackageName();
		PluginPreparer.PluginRemovalResult removalResult;
		// Either an active session or a running engine selects the Empty result, which skips every
		// change below.
		if (!PluginPreparer.INSTANCE.isSessionActive() && !PluginPreparer.INSTANCE.hasRunningEngines()) {
			Context context = PluginFileStorage.INSTANCE.toApplicationContext(repositoryContext);
			File apkFile = PluginFileStorage.INSTANCE.getMarketplaceApkFile(context, packageName);
			List capabilities;
			// Fingerprints come from the sidecar file when it yields a list, and are otherwise
			// computed as SHA-256 fingerprints of the APK. With no APK file the list is empty and
			// revocation is skipped with revoked=false.
			if (apkFile.isFile()) {
				PluginApkAuthBridge bridge = PluginApkAuthBridge.INSTANCE;
				capabilities = bridge.readFingerprintSidecar(apkFile);
				if (capabilities == null) {
					capabilities = bridge.sha256FingerprintsFromApk(context, apkFile);
				}
			} else {
				capabilities = EmptyList.INSTANCE;
			}
			boolean revoked;
			revocation: {
				if (!capabilities.isEmpty()) {
					Context storeContext = PluginFileStorage.INSTANCE.toApplicationContext(context);
					Object outcome;
					try {
						PluginAuthorizationStore store = PluginAuthorizationStore.INSTANCE;
						// The store instance is obtained through the bridge and then used
						// reflectively; a null instance ends revocation with revoked=false.
						Object storeInstance = PluginApkAuthBridge.INSTANCE.loadKotlinInstance(PluginAuthorizationStore.class.getName());
						if (storeInstance == null) {
							revoked = false;
							break revocation;
						}
						Class[] parameterTypes = {Context.class, String.class, String.class};
						// Revoke every capability the plugin declared through the store's "revoke" method
						Method revokeMethod = PluginAuthorizationStore.class.getMethod("revoke", parameterTypes);
						Iterator iterator = capabilities.iterator();
						while (iterator.hasNext()) {
							revokeMethod.invoke(storeInstance, storeContext, packageName, (String) iterator.next());
						}
						// revoked is true only when, after the revoke calls, the bridge reports no
						// remaining authorization for any of the fingerprints.
						outcome = !PluginApkAuthBridge.INSTANCE.hasAnyAuthorization(storeContext, packageName, capabilities);
					} catch (Throwable e) {
						// outcome holds either a Boolean or a failure object. Any throwable,
						// including a reflection error, becomes a logged warning and revoked=false
						// rather than aborting the uninstall.
						outcome = ResultKt.createFailure(e);
					}
					Throwable failure = KotlinResults.exceptionOrNull(outcome);
					if (failure != null) {
						String message = failure.getMessage();
						Log.w("PluginApkAuthBridge",
								"PluginAuthorizationStore.revoke failed: "
								.concat(message == null ? failure.getClass().getSimpleName() : message));
						outcome = Boolean.FALSE;
					}
					revoked = (Boolean) outcome;
				} else {
					revoked = false;
				}
			}
			// Disabling happens whether or not revocation succeeded.
			PluginPreparer.INSTANCE.setPluginEnabled(context, packageName, false);
			Context storageContext = PluginFileStorage.INSTANCE.toApplicationContext(context);
			File installedApk = PluginFileStorage.INSTANCE.getMarketplaceApkFile(storageContext, packageName);
			File dataDir = PluginFileStorage.INSTANCE.getPluginMirrorFile(storageContext, packageName);
			File cachedApk = new File(PluginFileStorage.INSTANCE.getDexLoadPluginsDir(storageContext), packageName.concat(".apk"));
			File externalCacheDir = PluginFileStorage.INSTANCE.getExternalMarketplaceDir(storageContext);
			// filterNotNull drops the external copy when there is no external marketplace
			// directory, leaving three candidates.
			List<File> candidates = ArraysKt.filterNotNull(new File[]{installedApk, dataDir, cachedApk,
					externalCacheDir != null ? new File(externalCacheDir, packageName.concat(".apk")) : null});
			// Each candidate is removed together with its ".fp" companion file
			ArrayList<File> targets = new ArrayList<>();
			Iterator iterator = candidates.iterator();
			while (iterator.hasNext()) {
				File[] pair = new File[2];
				File candidate = (File) iterator.next();
				pair[0] = candidate;
				// For example, a candidate named com.example.apk adds com.example.apk.fp in the
				// same directory.
				pair[1] = new File(candidate.getParentFile(), candidate.getName().concat(".fp"));
				CollectionsKt.addAll(targets, CollectionsKt.listOf(pair));
			}
			int deleted = 0;
			// The prepared marker is appended without a companion. A file adds to the count only
			// if it exists and is actually deleted, after first being made writable.
			for (File file : CollectionsKt.plus(targets, CollectionsKt.listOf(PluginFileStorage.INSTANCE.getPreparedMarkerFile(storageContext, packageName)))) {
				if (file.exists()) {
					file.setWritable(true);
					if (file.delete()) {
						deleted++;
						continue;
					}
					// A file that cannot be deleted is logged and skipped, is not counted and does
					// not stop the loop.
					EgressLogger.warn("removePluginFiles(", packageName, "): cannot delete ", file.getName(), "PluginFileStorage");
				}
			}
			((AbstractMap) PluginFileStorage.INSTANCE.getApkParseCache()).keySet().removeIf((new PluginKeyFilter(packageName, 0))::invoke);
			// Parse cache entries whose keys the package filter accepts were just dropped. The
			// stored index snapshot is also cleared, and readiness is recomputed from the plugins
			// that remain.
			PluginFileStorage.indexSnapshot = null;
			PluginPreparer.INSTANCE.setReady(PluginPreparer.INSTANCE.allPluginsPrepared(context));
			Log.i("ProCachedPluginPrepare",
					ErrorLogger.buildMessage("removeCachedPlugin(", deleted, packageName, "): files=", " revoked=").append(revoked).toString());
			removalResult = new PluginPreparer.PluginRemovalResult.Removed(deleted, revoked);
		} else {
			removalResult = PluginPreparer.PluginRemovalResult.Empty.INSTANCE;
		}
		// Empty becomes a failure whose message includes the plugin's display name.
		if (removalResult instanceof PluginPreparer.PluginRemovalResult.Empty) {
			return KotlinResults.box(ResultKt.createFailure(new IllegalStateException(IgnoreRules.wrap("有脚本正在运行，请停止后再卸载「", request.getDisplayName(), "」"))));
		} else if (removalResult instanceof PluginPreparer.PluginRemovalResult.Removed) {
			MutableStateFlow revisionState = repository.revisionState;
			Object value;
			// The compare-and-set loop rereads and retries until no concurrent update slips in, so
			// increments are not lost; a value of 5 becomes 6.
			while (!revisionState.compareAndSet(value = revisionState.getValue(), ((Number) value).longValue() + 1L)) {}
			// The second field asks the repository whether the package is still installed after
			// the files were removed.
			return KotlinResults.box(new PluginMarketplaceRepository.UninstallOutcome(((PluginPreparer.PluginRemovalResult.Removed) removalResult).getFilesDeleted(), repository.isPackageInstalled(request.getPackageName())));
		} else {
			// Only Empty or Removed are assigned above, so this branch is not reached from this
			// method.
			throw new EmptyException(0);
		}
	}
}
