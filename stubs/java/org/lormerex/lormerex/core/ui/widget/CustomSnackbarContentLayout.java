// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.core.ui.widget.CustomSnackbarContentLayout
// (the runtime is not in the tree): the content of a snackbar with two actions, as the runtime's layouts inflate it.
package org.lormerex.lormerex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomSnackbarContentLayout extends LinearLayout {
    public CustomSnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
