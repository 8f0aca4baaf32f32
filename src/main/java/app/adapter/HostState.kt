package app.adapter

import okhttp3.Interceptor
import okhttp3.Response

/** OkHttp interceptor that refuses requests whose host [HostPolicy] blocks. */
class HostState : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val host = chain.request().url.host
        if (HostPolicy.isBlockedHost(host)) {
            HostPolicy.blockEgress(host, HostPolicy.resolveLiteralAddress(host)?.let(HostPolicy::describeAddress) ?: "name")
        }
        return chain.proceed(chain.request())
    }
}
