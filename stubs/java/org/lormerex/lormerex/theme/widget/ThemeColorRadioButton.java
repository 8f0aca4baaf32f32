// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.theme.widget.ThemeColorRadioButton
// (the runtime is not in the tree): a radio button, as the runtime's layouts inflate it.
package org.lormerex.lormerex.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatRadioButton;

public class ThemeColorRadioButton extends AppCompatRadioButton {
    public ThemeColorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
