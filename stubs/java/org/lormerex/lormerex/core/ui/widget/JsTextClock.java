// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.core.ui.widget.JsTextClock
// (the runtime is not in the tree): the text clock of script UIs, as the runtime's layouts inflate it.
package org.lormerex.lormerex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

public class JsTextClock extends TextClock {
    public JsTextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
