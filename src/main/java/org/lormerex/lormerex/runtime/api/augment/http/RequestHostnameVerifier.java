/*
 * Plugs into JSSE as a HostnameVerifier: verify receives the peer host name and the TLS session
 * and returns the match decision.
 */
package org.lormerex.lormerex.runtime.api.augment.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class RequestHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String str, SSLSession session) {
        RequestBuilder.Companion companion = null;
        return companion.b(str, session);
    }
}
