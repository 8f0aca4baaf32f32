// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.http.HttpSaveResult (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.http;

public class HttpSaveResult {
    public static Object n0(HttpSaveResult p0) {
        throw org.lormerex.lormerex.StandIns.missing("HttpSaveResult.n0");
    }
    public static Object p0(HttpSaveResult p0) {
        throw org.lormerex.lormerex.StandIns.missing("HttpSaveResult.p0");
    }
    public static Object supplyDetails(org.lormerex.lormerex.runtime.api.augment.http.HttpSaveResult p0) {
        throw org.lormerex.lormerex.StandIns.missing("HttpSaveResult.supplyDetails");
    }
    public static Object supplyValue(org.lormerex.lormerex.runtime.api.augment.http.HttpSaveResult p0) {
        throw org.lormerex.lormerex.StandIns.missing("HttpSaveResult.supplyValue");
    }
}
