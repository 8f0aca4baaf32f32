package com.garroro.app.service;

import android.view.MotionEvent;
import android.view.View;

public final class FloatingBallTouchListener implements View.OnTouchListener {

    public FloatingBallTouchListener(RecorderSession recorderSession) {
        this.owner = recorderSession;
    }

    public final RecorderSession owner;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        RecorderSession session = this.owner;
        boolean flag = false;
        // Only ACTION_DOWN (masked action 0) is consumed, and only while recording or minimized.
        // Every other event returns false and passes on to normal view handling.
        if (session.recorderActive || session.minimized) {
            flag = true;
        }
        if (flag && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.owner.handleTouchDown();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
