package com.garroro.app.service;

import java.util.ArrayList;
import java.util.Iterator;

import org.lormerex.lormerex.core.accessibility.AccessibilityService;
import org.lormerex.lormerex.ui.common.ScriptOperations;


public final class DelayedAction implements Runnable {

    public final int mode;
    public final Object target;
    public final int runId;

    /**
     * The third argument selects the mode, and runId is passed on to the selected handler.
     */
    public DelayedAction(Object obj, int runId, int ruleIdx) {
        this.mode = ruleIdx;
        this.target = obj;
        this.runId = runId;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                RecorderSession session = (RecorderSession) target;
                ArrayList list = session.steps;
                Iterator it = list.iterator();
                // Finds the step by id rather than by index, because the list may have changed
                // since this was posted. targetIdx stays -1 when the step is gone.
                int idx = 0;
                int targetIdx = -1;
                while (it.hasNext()) {
                    if (((RecorderSession.StepItem) it.next()).id == this.runId) {
                        targetIdx = idx;
                        break;
                    }
                    idx++;
                }
                boolean cond = false;
                if (targetIdx >= 0) {
                    RecorderSession.StepItem old = (RecorderSession.StepItem) list.get(targetIdx);
                    // Only a step still in COUNTDOWN is switched to READY. A removed step, or one
                    // in any other state, is left unchanged.
                    if (old.state == RecorderSession.StepState.COUNTDOWN) {
                        cond = true;
                    }
                    if (cond) {
                        RecorderSession.StepItem replaced = RecorderSession.StepItem.copy(old, 0, 0.0F, 0.0F, null, null, null, null, RecorderSession.StepState.READY, 511);
                        list.set(targetIdx, replaced);
                        RecorderSession.StepBinding binding = (RecorderSession.StepBinding) kotlin.collections.CollectionsKt.getOrNull(session.stepBindings, targetIdx);
                        // A step may have no bound view yet. In that case only the list entry is
                        // replaced.
                        if (binding != null) {
                            binding.item = replaced;
                            session.refreshStep(targetIdx, false);
                        }
                    }
                }
                int runId = this.runId;
                Integer key = runId;
                // The task entry is removed in every case, so a finished or stale countdown is
                // never left tracked.
                session.countdownTasks.remove(key);
                return;
            }
            case 1: {
                AccessibilityService.b((AccessibilityService) target, this.runId);
                return;
            }
            default:
                ScriptOperations.I((ScriptOperations) target, this.runId);
        }
    }

}
