package com.garroro.app.service;

import app.scrollstep.internal.StepScrollInvoker;

/**
 * A single-method interface, so callers can pass a lambda.
 */
public interface ResultListener {
    void onEvent(StepScrollInvoker event);
}
