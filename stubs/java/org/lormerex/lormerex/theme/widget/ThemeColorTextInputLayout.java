// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.theme.widget.ThemeColorTextInputLayout
// (the runtime is not in the tree): a text input layout, as the runtime's layouts inflate it.
package org.lormerex.lormerex.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.textfield.TextInputLayout;

public class ThemeColorTextInputLayout extends TextInputLayout {
    public ThemeColorTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
