// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.storages.StorageNativeObject (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.storages;

public class StorageNativeObject {

    public static class Getter {
        public static Object k(org.lormerex.lormerex.core.storage.LocalStorage p0) {
            throw org.lormerex.lormerex.StandIns.missing("StorageNativeObject.Getter.k");
        }
    }
}
