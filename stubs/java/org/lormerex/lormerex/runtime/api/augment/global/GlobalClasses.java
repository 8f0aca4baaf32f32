// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.global.GlobalClasses (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.global;

public class GlobalClasses {
    public static Object createValue() {
        throw org.lormerex.lormerex.StandIns.missing("GlobalClasses.createValue");
    }
}
