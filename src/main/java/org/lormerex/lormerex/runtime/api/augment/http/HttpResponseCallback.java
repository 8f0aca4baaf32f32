/*
 * Captures a script runtime, an OkHttp Response, the prepared request and one extra value. When it
 * is invoked with a Rhino Context, it forwards all five to Http.Companion.x and returns that
 * result.
 */
package org.lormerex.lormerex.runtime.api.augment.http;

import kotlin.jvm.functions.Function1;

import okhttp3.Response;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.mozilla.javascript.Context;

public final class HttpResponseCallback implements Function1 {
    public final ScriptRuntime runtime;
    public final Response response;
    public final Http.Companion.PreparedRequest request;
    public final Object extra;

    public HttpResponseCallback(ScriptRuntime scriptRuntime, Http.Companion.PreparedRequest preparedRequest, Object obj, Response response) {
        this.runtime = scriptRuntime;
        this.response = response;
        this.request = preparedRequest;
        this.extra = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // The single parameter must be a Context, and any other type throws ClassCastException.
        Context context = (Context) obj;
        return Http.Companion.x(this.runtime, this.response, this.request, this.extra, context);
    }
}
