// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.http.RequestBuilder (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.http;

public class RequestBuilder {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static boolean b(String p0, javax.net.ssl.SSLSession p1) {
            throw org.lormerex.lormerex.StandIns.missing("RequestBuilder.Companion.b");
        }
    }
}
