package app.runtime2;

import continuation.ContinuationImpl;

import java.io.Serializable;

/**
 * Every call takes two strings; the Serializable calls also take the caller's continuation.
 */
public interface ScriptEngineBridge {
    Long lookupLong(String first, String second);

    Serializable invokeSerializable(String first, String second, ContinuationImpl continuation);

    Integer getVersionCode();

    void reset();

    Serializable invokeSerializableAsync(String first, String second, ContinuationImpl continuation);
}
