// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.core.console.ConsoleView
// (the runtime is not in the tree): the console view, as the runtime's layouts inflate it.
package org.lormerex.lormerex.core.console;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConsoleView extends FrameLayout {
    public ConsoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public static Object b(org.lormerex.lormerex.core.console.ConsoleView p0) {
        throw org.lormerex.lormerex.StandIns.missing("ConsoleView.b");
    }
}
