// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.tool.Supplier
// (the runtime is not in the tree); only the member the app calls.
package org.lormerex.lormerex.tool;

public interface Supplier<T> {
    T get();
}
