/*
 * Lets touches that land outside a dialog's content area reach the dialog as outside touches. The
 * content bounds are shifted by the stored left and top insets. Touches inside those bounds pass
 * through untouched; touches outside are copied, an up is relabelled as an outside action, and the
 * copy is handed to Dialog.onTouchEvent.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;

    public DialogOutsideTouchListener(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        this.insetLeft = insets.left;
        this.insetTop = insets.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View content = view.findViewById(android.R.id.content);
        // Content coordinates are relative to its parent, so adding the insets puts the rectangle
        // in the same frame as the event's x and y.
        RectF shadow = new RectF(this.insetLeft + content.getLeft(), this.insetTop + content.getTop(), this.insetLeft + content.getLeft() + content.getWidth(), this.insetTop + content.getTop() + content.getHeight());
        if (shadow.contains(event.getX(), event.getY())) {
            // Returning false lets the view handle touches inside the content normally.
            return false;
        } else {
            // A copy is taken so that changing its action does not change the event other
            // listeners see.
            MotionEvent event2 = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only the up event becomes ACTION_OUTSIDE, so a full tap outside the content
                // reaches the dialog as one outside touch.
                event2.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            view.performClick();
            return this.dialog.onTouchEvent(event2);
        }
    }
}
