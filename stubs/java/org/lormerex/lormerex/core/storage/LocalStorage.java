// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.core.storage.LocalStorage (the runtime is not in the tree): the tree only
// names the type (a storages getter takes one), so the stand-in has no members.
package org.lormerex.lormerex.core.storage;

public class LocalStorage {
}
