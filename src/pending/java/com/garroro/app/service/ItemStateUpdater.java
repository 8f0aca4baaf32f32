/*
 * Callback that writes an integer into one step item of a recorder session. It replaces the item
 * at a fixed index with a copy carrying the new value and points the matching binding, if one
 * exists, at that copy, so the list and the binding refer to the same object.
 */
package com.garroro.app.service;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemStateUpdater implements Function1 {
    public final RecorderSession session;
    public final int index;

    public ItemStateUpdater(RecorderSession recorderSession, int i) {
        this.session = recorderSession;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Unboxes the argument; null or a non-Integer throws.
        int intValue = (Integer) obj;
        RecorderSession recorderSession = this.session;
        ArrayList stepItems = recorderSession.stepItems;
        int i = this.index;
        // In mask 2046, binary 11111111110, bits 1 to 10 are set and bit 0 is clear, so only the
        // first field takes the given int and every other field keeps its current value. An index
        // outside the list throws IndexOutOfBoundsException.
        RecorderSession.StepItem stepItemCopy$default = RecorderSession.StepItem.copy$default((RecorderSession.StepItem) stepItems.get(i), intValue, 0.0f, 0.0f, null, null, null, null, null, 2046);
        recorderSession.stepItems.set(i, stepItemCopy$default);
        // getOrNull allows a bindings list shorter than the items, in which case only the item
        // list changes.
        RecorderSession.StepBinding stepBinding = (RecorderSession.StepBinding) kotlin.collections.CollectionsKt.getOrNull(recorderSession.stepBindings, i);
        if (stepBinding != null) {
            stepBinding.item = stepItemCopy$default;
        }
        return Unit.INSTANCE;
    }
}
