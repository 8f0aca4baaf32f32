package util.sync;

import E7.A_2;

import app.functions.NullaryFunction;

public final class DefaultEntryHolder extends LockedStorage.Holder<Object> {
    @Override
    public final LockedStorage.Outcome<Object> onRecursion(boolean flag) {
        A_2 emptyList = A_2.q;
        return new LockedStorage.Outcome<>(emptyList, false);
    }

    public DefaultEntryHolder(LockedStorage storage, NullaryFunction computation) {
        super(storage, computation);
    }
}
