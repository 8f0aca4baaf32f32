// Stand-in for io.codetail.widget.RevealFrameLayout,
// the circular-reveal container of the CircularReveal library (served by JitPack only, not Maven Central):
// the legacy runtime's layouts inflate it; nothing calls a member of its own.
package io.codetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RevealFrameLayout extends FrameLayout {
    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
