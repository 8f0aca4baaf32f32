/*
 * Fetches the plugin catalog over HTTP and parses it, returning the outcome as a boxed Kotlin
 * Result instead of throwing. A client derived from the repository's client sends a blocking GET
 * to the catalog URL. A successful, non-empty response is handed to PluginCatalogParser, and its
 * entries are stored on the repository and returned. A bad status, an empty body or a thrown
 * exception becomes an IOException failure, while a parser failure is passed on with its own
 * exception.
 */
package com.garroro.app.data.plugin;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;


import kotlin.io.CloseableKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@DebugMetadata(c = "com.garroro.app.data.plugin.PluginMarketplaceRepository$refreshCatalog$2$1", f = "PluginMarketplaceRepository.kt", l = {}, m = "invokeSuspend")
public final class RefreshCatalogLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	public final PluginMarketplaceRepository repository;

	public RefreshCatalogLambda(PluginMarketplaceRepository repository, Continuation<? super RefreshCatalogLambda> continuation) {
		super(2, (Continuation) continuation);
		this.repository = repository;
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
		return (Continuation<Unit>) (Continuation) new RefreshCatalogLambda(repository, (Continuation) continuation);
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((RefreshCatalogLambda) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		try {
			// newBuilder keeps the shared client's connection pool and settings but sets a
			// 20-second read timeout just for this fetch.
			OkHttpClient okHttpClient = repository.httpClient.newBuilder().readTimeout(20L, TimeUnit.SECONDS).build();
			Request request = new Request.Builder().url(repository.getCatalogUrl()).get().build();
			Call call = okHttpClient.newCall(request);
			// execute blocks the calling thread until the response headers arrive; network errors
			// thrown here reach the outer catch.
			Response response = call.execute();
			Result outcome;
			try {
				if (!response.isSuccessful()) {
					// For a 404 the failure message reads "HTTP 404".
					IOException failure = new IOException("HTTP " + response.code());
					outcome = KotlinResults.box(ResultKt.createFailure(failure));
				} else {
					ResponseBody body = response.body();
					String string;
					if (body == null || (string = body.string()) == null) {
						IOException failure = new IOException("Empty body");
						outcome = KotlinResults.box(ResultKt.createFailure(failure));
					} else {
						Object parsed = PluginCatalogParser.parseCatalog(string);
						Throwable exceptionOrNull = KotlinResults.exceptionOrNull(parsed);
						if (exceptionOrNull == null) {
							PluginCatalogParser.PluginCatalogParseResult parseResult = (PluginCatalogParser.PluginCatalogParseResult) parsed;
							// Caches the parsed entries on the repository as a side effect before
							// returning them, and only on a successful parse.
							repository.entries = parseResult.entries;
							Iterator it = parseResult.warnings.iterator();
							while (it.hasNext()) {
								String warning = (String) it.next();
								Log.w("PluginMarketplace", "catalog: " + warning);
							}
							Log.i("PluginMarketplace", "catalog loaded entries=" + parseResult.entries.size());
							outcome = KotlinResults.box(parseResult.entries);
						} else {
							outcome = KotlinResults.box(ResultKt.createFailure(exceptionOrNull));
						}
					}
				}
			} catch (Throwable th) {
				// On any throwable the response is closed with that throwable as the primary cause
				// and then rethrown, so the body stream is released on every path.
				try {
					throw th;
				} catch (Throwable finallyException) {
					CloseableKt.closeFinally(response, th);
					throw finallyException;
				}
			}
			// Normal path: closes the response once the outcome has been built.
			CloseableKt.closeFinally(response, null);
			return outcome;
		} catch (Exception exception) {
			android.util.Log.e("PluginMarketplace", "catalog fetch failed: " + exception.getMessage());
			// IOExceptions are returned as failures unchanged. Other exceptions are wrapped in an
			// IOException that uses their message, or a fixed fallback text when the message is
			// null. Errors are not caught here and propagate.
			if (exception instanceof IOException) {
				return KotlinResults.box(ResultKt.createFailure((IOException) exception));
			}
			String message = exception.getMessage();
			return KotlinResults.box(ResultKt.createFailure(new IOException(message == null ? "目录拉取失败" : message, exception)));
		}
	}
}
