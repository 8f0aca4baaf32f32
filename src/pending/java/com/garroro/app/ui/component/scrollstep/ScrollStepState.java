/*
 * Two mutable static slots, shared through the class, that stay null until something assigns them.
 */
package com.garroro.app.ui.component.scrollstep;

import app.dispatch.CountConflictsOuterContinuation;
import connect.ConnectStateMachine;

public final class ScrollStepState {
    public static CountConflictsOuterContinuation scrollStepTheme;
    public static ConnectStateMachine scrollStepLogger;
}
