package com.garroro.app.service.scriptprocess;

import K7.c_2;

/**
 * prepare takes three strings and execute takes two, each followed by a trailing continuation
 * argument. Both return Object.
 */
public interface RunSessionBackend {
    void release();

    boolean isReady();

    int getState();

    Object prepare(String str, String str2, String str3, c_2 continuation);

    Object execute(String str, String str2, c_2 continuation);
}
