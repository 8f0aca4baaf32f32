// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.theme.widget.ThemeColorCheckBox
// (the runtime is not in the tree): a check box, as the runtime's layouts inflate it.
package org.lormerex.lormerex.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatCheckBox;

public class ThemeColorCheckBox extends AppCompatCheckBox {
    public ThemeColorCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
