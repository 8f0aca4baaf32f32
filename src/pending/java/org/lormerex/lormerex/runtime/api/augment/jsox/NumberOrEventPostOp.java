/*
 * Handles a two-argument call by selector. 0 casts both arguments to Double for Numberx.m. Any
 * other value reads them as a Boolean flag and a String message. It passes them, with the stored
 * projection callback, to a CallbackInvoker launched through InternalThreads.launchOnMain, then
 * returns Unit.
 */
package org.lormerex.lormerex.runtime.api.augment.jsox;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.ui.devicemgmt.ActionDispatcher;

import com.garroro.app.ui.component.scrollstep.StepFloatingService;

import app.scrollstep.internal.CallbackInvoker;
import internal.InternalThreads;

public final class NumberOrEventPostOp implements Function2 {
    public final int selector;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                return Numberx.m((Double) obj, (Double) obj2);
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String resultMessage = (String) obj2;
                // Hands the pending callback over exactly once
                ActionDispatcher callback = StepFloatingService.projectionCallback;
                // The field is cleared right after it is read, so a later call finds null unless
                // the field has been set again.
                StepFloatingService.projectionCallback = null;
                InternalThreads.launchOnMain(new CallbackInvoker(callback, booleanValue, resultMessage));
                return Unit.INSTANCE;
        }
    }

    public NumberOrEventPostOp(int i) {
        this.selector = i;
    }
}
