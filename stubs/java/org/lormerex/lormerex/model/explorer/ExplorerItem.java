// Stand-in for the legacy JavaScript runtime's type
// org.lormerex.lormerex.model.explorer.ExplorerItem (the runtime is not in the tree): an entry
// (file or folder) of the runtime's file explorer, with only the members the tree's fragments call.
package org.lormerex.lormerex.model.explorer;

public interface ExplorerItem {
    long lastModified();

    long getSize();
}
