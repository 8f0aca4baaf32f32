package app.data.dao;

import java.util.ArrayList;

import app.database.entity.AiChatMessageEntity;
import app.license.AppendMessagesContinuation;
import app.license.DeleteSessionContinuation;
import app.license.GetMessagesSyncContinuation;

/**
 * Chat messages keyed by sessionId; deleteSessionMessages and getMessages each act on one session
 * at a time.
 */
public interface ChatDao {
    Object deleteSessionMessages(String sessionId, DeleteSessionContinuation continuation);

    Object insertMessage(AiChatMessageEntity message, K7.c_2 continuation);

    Object getMessages(String sessionId, GetMessagesSyncContinuation continuation);

    Object insertMessages(ArrayList messages, AppendMessagesContinuation continuation);
}
