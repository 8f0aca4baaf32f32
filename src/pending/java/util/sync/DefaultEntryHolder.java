package util.sync;

import kotlin.collections.EmptyList;

import app.functions.NullaryFunction;

public final class DefaultEntryHolder extends LockedStorage.Holder<Object> {
    @Override
    public final LockedStorage.Outcome<Object> onRecursion(boolean flag) {
        EmptyList emptyList = EmptyList.INSTANCE;
        return new LockedStorage.Outcome<>(emptyList, false);
    }

    public DefaultEntryHolder(LockedStorage storage, NullaryFunction computation) {
        super(storage, computation);
    }
}
