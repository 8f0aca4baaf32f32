// Stand-in for the legacy JavaScript runtime's unpack helper (the runtime is not in the tree): only
// the type the runtime's zip module hands to its callback. What the runtime put in an unpack result
// can't be read from the tree, so the type carries nothing.
package unpack;

public class Unpacker {
    public static class UnpackResult {
    }
}
