// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.timing.IntentTask
// (the runtime is not in the tree): the type the tree's fragments pass; they call no member of it.
package org.lormerex.lormerex.timing;

public class IntentTask {
}
