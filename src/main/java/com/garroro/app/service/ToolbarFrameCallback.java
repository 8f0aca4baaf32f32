package com.garroro.app.service;

import android.view.Choreographer;

public final class ToolbarFrameCallback implements Choreographer.FrameCallback {

    public final RecorderSession owner;

    public ToolbarFrameCallback(RecorderSession recorderSession) {
        this.owner = recorderSession;
    }

    @Override
    public final void doFrame(long x) {
        // The flag is cleared before updating, so a later change can schedule another frame.
        this.owner.toolbarFrameScheduled = false;
        this.owner.updateToolbar();
    }
}
