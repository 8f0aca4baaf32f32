package com.garroro.app.service.scriptprocess;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * prepare takes three strings and execute takes two, each followed by a trailing continuation
 * argument. Both return Object.
 */
public interface RunSessionBackend {
    void release();

    boolean isReady();

    int getState();

    Object prepare(String str, String str2, String str3, ContinuationImpl continuation);

    Object execute(String str, String str2, ContinuationImpl continuation);
}
