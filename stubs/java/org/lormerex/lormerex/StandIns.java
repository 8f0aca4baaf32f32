// Part of the stand-in for the legacy JavaScript runtime (the runtime is not in the tree): the one
// error its members raise where the tree shows a call but not what the runtime did for it.
package org.lormerex.lormerex;

public final class StandIns {
    private StandIns() {
    }

    public static UnsupportedOperationException missing(String member) {
        return new UnsupportedOperationException(member + " is not part of the runtime stand-in");
    }
}
