package com.garroro.app.service;

import android.content.Context;

import app.overlay.OverlayTouchRegion;
import app.overlay2.SliderAction;
import tasks.RetryRunnable;

import org.lormerex.lormerex.network.UpdateChecker;
import org.lormerex.lormerex.rhino.debug.Debugger;

public final class DeferredTask implements Runnable {

    public final int mode;
    public final Object target;

    public DeferredTask(Object obj, int idx) {
        this.mode = idx;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> {
                RecorderSession session = (RecorderSession) this.target;
                RetryRunnable task = new RetryRunnable(session, 2);
                // Keeps a reference to the scheduled auto-hide task, which runs 3000 ms after this
                // executes.
                session.autoHideTask = task;
                session.handler.postDelayed(task, 3000L);
            }
            case 1 -> UpdateChecker.a((Context) this.target);
            case 2 -> ((Debugger) this.target).resume();
            // The mode fixes the target's type, and a mismatch throws ClassCastException.
            case 3 -> ((OverlayTouchRegion) this.target).applyTouchableRegion(true);
            default -> ((SliderAction) this.target).invoke();
        }
    }
}
