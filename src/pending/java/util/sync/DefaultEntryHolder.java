/*
 * Defines a storage holder whose recursion case yields an empty list with a false flag, passing
 * storage and computation unchanged to the base holder.
 */
package util.sync;

import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function0;

public final class DefaultEntryHolder extends LockedStorage.Holder<Object> {
    @Override
    public final LockedStorage.Outcome<Object> onRecursion(boolean flag) {
        EmptyList emptyList = EmptyList.INSTANCE;
        // The flag argument is ignored, so every recursion gets this same outcome.
        return new LockedStorage.Outcome<>(emptyList, false);
    }

    public DefaultEntryHolder(LockedStorage storage, Function0 computation) {
        super(storage, computation);
    }
}
