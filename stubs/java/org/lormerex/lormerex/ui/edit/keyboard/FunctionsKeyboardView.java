// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.edit.keyboard.FunctionsKeyboardView
// (the runtime is not in the tree): the functions keyboard, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.edit.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FunctionsKeyboardView extends FrameLayout {
    public FunctionsKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
