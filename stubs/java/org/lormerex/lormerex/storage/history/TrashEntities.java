// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.storage.history.TrashEntities (the runtime is not in the tree): the trash
// item type the tree's fragments pass; they call no member of it.
package org.lormerex.lormerex.storage.history;

public class TrashEntities {
    public static class TrashItem {
    }
}
