/*
 * Sets the wrapped LinearLayout's background to a fixed color parsed from a hex string while a
 * touch is down. It resets the background to transparent on up or cancel, and any other action
 * such as a move leaves the color as it is.
 */
package app.assistant.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public final class HighlightTouchListener implements View.OnTouchListener {
    public final LinearLayout view;

    public HighlightTouchListener(LinearLayout linearLayout) {
        this.view = linearLayout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            view.setBackgroundColor(Color.parseColor("#E3F2FD"));
        }
        // Returning false leaves the event unconsumed, so the view's own click and touch handling
        // still run.
        return false;
    }
}
