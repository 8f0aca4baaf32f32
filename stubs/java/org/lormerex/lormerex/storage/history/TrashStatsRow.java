// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.storage.history.TrashStatsRow (the runtime is not in the tree): the trash
// statistics row type the tree's fragments pass; they call no member of it.
package org.lormerex.lormerex.storage.history;

public class TrashStatsRow {
}
