// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.core.ui.widget.JsCheckBox
// (the runtime is not in the tree): the check box of script UIs, as the runtime's layouts inflate it.
package org.lormerex.lormerex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatCheckBox;

public class JsCheckBox extends AppCompatCheckBox {
    public JsCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
