package app.data.dao;

import app.coroutines.Continuation2;
import app.database.entity.AiChatSessionEntity;
import app.flow.AppsFlow;
import app.license.DeleteSessionContinuation;
import app.license.UpsertSessionMetaContinuation;

/**
 * Session-level chat operations. Results arrive through the continuations, while observeSessions
 * returns an AppsFlow instead.
 */
public abstract interface AiChatDao {
  public abstract AppsFlow observeSessions();

  public abstract Object insertSession(AiChatSessionEntity arg0, Continuation2 $completion);

  public abstract Object updateSession(AiChatSessionEntity arg0,
      UpsertSessionMetaContinuation $completion);

  public abstract Object deleteMessagesBySession(String arg0, DeleteSessionContinuation $completion
  );

  public abstract Object deleteSession(String arg0, Continuation2 $completion);
}
