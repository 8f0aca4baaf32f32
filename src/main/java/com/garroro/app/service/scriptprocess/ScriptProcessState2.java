package com.garroro.app.service.scriptprocess;

/**
 * Static path and token values plus a static LOCK object.
 */
public final class ScriptProcessState2 {
    public static String cachedPath;
    public static String cachedToken;
    public static final Object LOCK = new Object();
}
