package app.license;

/**
 * Saves chat session JSON by id; loading is a suspending call.
 */
public interface AiChatStore {
    void saveSession(String id, String json);
    Object loadSession(String id, String json, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
}
