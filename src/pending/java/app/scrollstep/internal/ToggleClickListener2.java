/*
 * On each click flips a ToggleSwitchView's checked state, reports the new value to a
 * ToggleCallback, then redraws the toggle.
 */
package app.scrollstep.internal;

import android.view.View;

import org.lormerex.lormerex.core.ui.attribute.ToggleCallback;

public final class ToggleClickListener2 implements View.OnClickListener {

    public final ToggleSwitchView toggle;

    public final ToggleCallback callback;

    public ToggleClickListener2(ToggleSwitchView toggle, ToggleCallback callback) {
        this.toggle = toggle;
        this.callback = callback;
    }

    public final void onClick(View view) {
        ToggleSwitchView toggle = this.toggle;
        // The compound XOR flips the field and yields the new value, so the callback sees the
        // state after the click.
        Boolean checked = toggle.checked ^= true;
        this.callback.invoke(checked);
        toggle.invalidate();
    }
}
