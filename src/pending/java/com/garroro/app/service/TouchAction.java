package com.garroro.app.service;

import android.view.MotionEvent;
import android.view.View;

import org.lormerex.lormerex.core.ui.nativeview.ViewPrototype;

public final class TouchAction implements View.OnTouchListener {

    public final int mode;
    public final Object target;

    public TouchAction(Object obj, int idx) {
        this.mode = idx;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        return switch (this.mode) {
            case 0 -> {
                RecorderSession session = (RecorderSession) this.target;
                boolean isRecorderActive = session.recorderActive;
                boolean isMinimizedDefault = session.minimized;
                boolean shouldIntercept = isRecorderActive || isMinimizedDefault;
                // Only ACTION_DOWN is consumed, and only while recording or minimized. Other
                // events return false and pass on to normal handling.
                if (shouldIntercept && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    session.handleTouchDown();
                    yield true;
                }
                yield false;
            }
            default -> {
                // Any other mode hands the event to ViewPrototype, and its result decides whether
                // the event is consumed.
                yield ViewPrototype.b((ViewPrototype) this.target, v, ev);
            }
        };
    }
}
