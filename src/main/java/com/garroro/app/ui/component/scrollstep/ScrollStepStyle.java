package com.garroro.app.ui.component.scrollstep;

import android.graphics.Color;

/**
 * Parsed once at class load; a six-digit colour string gets full opacity.
 */
public final class ScrollStepStyle {
    /** Progress accent colour (material green). */
    public static final int ProgressAccent = Color.parseColor("#43A047");
}
