// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.engine.module.AssetAndUrlModuleSourceProvider (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.engine.module;

public class AssetAndUrlModuleSourceProvider {
    public static Object a() {
        throw org.lormerex.lormerex.StandIns.missing("AssetAndUrlModuleSourceProvider.a");
    }
}
