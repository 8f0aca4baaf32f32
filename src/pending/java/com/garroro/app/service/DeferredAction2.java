/*
 * Runs one deferred action chosen by kind. Each case casts the captured target and extra to the
 * types it needs and returns Unit, except kind 3, which returns the ExplorerView helper's result.
 */
package com.garroro.app.service;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.ui.explorer.ExplorerView;

import app.ui.screen.DeviceSchedTask;
import app.ui.screen.SlotAnnotationRowData;

/** Zero-arg lambda (kind selects captured fields + body). */
public final class DeferredAction2 implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the case in invoke. Any kind above 3 treats extra as a SlotAnnotationRowData.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public DeferredAction2(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        // If target or extra does not match the types the chosen case expects, that case throws
        // ClassCastException.
        switch (kind) {
            // Hides the confirm panel before running the extra callback, so the callback sees the
            // panel already hidden.
            case 0:
                ((FloatingPanelController) target).hideConfirmPanel();
                ((kotlin.jvm.functions.Function0)extra).invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Function1)target).invoke((String) extra);
                return kotlin.Unit.INSTANCE;
            case 2:
                ((Function1)target).invoke((DeviceSchedTask) extra);
                return kotlin.Unit.INSTANCE;
            case 3: {
                return ExplorerView.ExplorerItemViewHolder.e((ExplorerView) target, extra);
            }
            // Negative kinds land here too. The row's targetId goes to target as the second
            // argument, between "CONTROL" and null.
            default: {
                String requesterId = ((SlotAnnotationRowData) extra).targetId;
                ((kotlin.jvm.functions.Function3)target).invoke("CONTROL", requesterId, null);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
