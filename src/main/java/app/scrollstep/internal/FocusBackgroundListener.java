/*
 * Swaps an EditText's background between two gradient drawables as its focus changes, so focused
 * and unfocused states look different.
 */
package app.scrollstep.internal;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {

    public final EditText editText;

    public final GradientDrawable focusedBackground;

    public final GradientDrawable unfocusedBackground;

    public FocusBackgroundListener(EditText editText, GradientDrawable focusedBackground, GradientDrawable unfocusedBackground) {
        this.editText = editText;
        this.focusedBackground = focusedBackground;
        this.unfocusedBackground = unfocusedBackground;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        // Restyles the stored EditText rather than the view passed in, using the focused drawable
        // when hasFocus is true and the other one otherwise.
        this.editText.setBackground(hasFocus ? this.focusedBackground : this.unfocusedBackground);
    }
}
