package com.garroro.app.service;

/**
 * A single-method interface, so callers can pass a lambda.
 */
public interface ResultListener {
    void onEvent(kotlin.jvm.functions.Function2<? super Boolean, ? super Boolean, kotlin.Unit> event);
}
