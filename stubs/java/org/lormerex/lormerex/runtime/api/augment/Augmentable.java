// Stand-in for the legacy JavaScript runtime's base class of the script modules
// org.lormerex.lormerex.runtime.api.augment.Augmentable (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment;

public abstract class Augmentable {
}
