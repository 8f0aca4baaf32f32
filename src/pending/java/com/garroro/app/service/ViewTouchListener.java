/*
 * Touch listener whose kind decides what happens to its target: kind 0 closes the toolbar menu on
 * a down event, and any other kind hands the view and event to a text size scale detector and
 * returns its answer.
 */
package com.garroro.app.service;

import android.view.MotionEvent;
import android.view.View;

import org.lormerex.lormerex.util.ViewUtils;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ViewTouchListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // A touch going down dismisses the toolbar menu.
                if (event.getActionMasked() == 0) {
                    FloatingToolbarController floatingtoolbarcontroller = (FloatingToolbarController) obj;
                    floatingtoolbarcontroller.dismissMenu();
                }
                // Returns true for every event, so kind 0 consumes all touches on the view, not
                // just the down event.
                return true;
            default:
                // The value from a decides whether the event counts as consumed.
                return ViewUtils.TextSizeScaleDetector.a((ViewUtils.TextSizeScaleDetector) obj, v, event);
        }
    }
}
