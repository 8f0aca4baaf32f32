package com.garroro.app.service;

import com.garroro.app.domain.model.LocatorMode;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.global.Global;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class DeferredAction implements Function0 {
    public final int mode;

    public final Object owner;
    public final Object extra;
    public final Object value;

    public DeferredAction(int mode, Object owner, Object extra, Object value) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Each mode casts owner, extra and value to different types. The wrong types throw
        // ClassCastException.
        switch (this.mode) {
            case 0 -> {
                RecorderSession session = (RecorderSession) owner;
                // The menu is dismissed even when no callback is set. The callback then gets the
                // step id and the chosen locator mode.
                session.dismissMenu();
                LocatorCallback callback = session.locatorCallback;
                if (callback != null) {
                    RecorderSession.StepItem step = (RecorderSession.StepItem) extra;
                    LocatorMode target = (LocatorMode) value;
                    callback.invoke(step.id, target);
                }
                return Unit.INSTANCE;
            }
            case 1 -> {
                return Global.Companion.E((ScriptRuntime) owner, extra, value);
            }
            default -> {
                MutableState firstFlag = (MutableState) owner;
                MutableState secondFlag = (MutableState) extra;
                MutableState pendingValue = (MutableState) value;

                // Both flags go back to false and the pending value to null. Nothing is returned
                // besides D_2.a.
                Boolean falseVal = false;
                firstFlag.setValue(falseVal);
                secondFlag.setValue(falseVal);
                pendingValue.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
