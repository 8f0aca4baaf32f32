// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.concurrent.VolatileDispose (the runtime is not in the tree): the type the
// tree's fragments pass; they call no member of it.
package org.lormerex.lormerex.concurrent;

public class VolatileDispose {
}
