package app.data.dao;

import android.os.CancellationSignal;

import androidx.room.G_2;
import androidx.room.b_2;

import app.database.entity.AiChatSessionEntity;
import app.license.DeleteSessionContinuation;
import app.license.UpsertSessionMetaContinuation;
import com.garroro.app.data.local.AppDatabase_Impl;
import coroutine.Continuation2;
import flows.AppsFlow;

/**
 * Each method builds a callable for its work and passes it, with the caller's continuation, to the
 * same helper.
 */
public final class ChatSessionDao implements ChatSessionAccess {
    public final AppDatabase_Impl database;
    public final SessionInsertAdapter insertAdapter;
    public final SessionStatement sessionStatement;
    public final SessionSharedStatement sharedStatement;

    public ChatSessionDao(AppDatabase_Impl database) {
        this.database = database;
        insertAdapter = new SessionInsertAdapter(database, 0);
        new SessionUpdateAdapter(database);
        sessionStatement = new SessionStatement(database);
        sharedStatement = new SessionSharedStatement(database, 0);
    }

    @Override
    public final Object insertSession(AiChatSessionEntity session, Continuation2 continuation) {
        SessionInsertCallable callable = new SessionInsertCallable(this, session, 0);
        return b_2.a.b(database, true, callable, continuation);
    }

    @Override
    public final Object updateSession(AiChatSessionEntity session, UpsertSessionMetaContinuation continuation) {
        SessionUpdateCallable callable = new SessionUpdateCallable(this, session);
        return b_2.a.b(database, true, callable, continuation);
    }

    @Override
    public final AppsFlow observeSessions() {
        // Newest sessions come first, ordered by updatedAt.
        G_2 query = G_2.f(0, "SELECT * FROM ai_chat_sessions ORDER BY updatedAt DESC");
        // Only ai_chat_sessions is listed, matching the one table this query reads.
        String[] tableNames = {"ai_chat_sessions"};
        SessionListCallable callable = new SessionListCallable(this, query);
        return b_2.a(database, tableNames, callable);
    }

    @Override
    public final Object deleteSession(String sessionId, DeleteSessionContinuation continuation) {
        SessionDeleteCallable callable = new SessionDeleteCallable(this, sessionId, 0);
        return b_2.a.b(database, true, callable, continuation);
    }

    @Override
    public final Object findSession(String sessionId, Continuation2 continuation) {
        // The single ? placeholder takes sessionId; no other argument is bound.
        G_2 query = G_2.f(1, "SELECT * FROM ai_chat_sessions WHERE sessionId = ?");
        CancellationSignal signal = com.stardust.lormerex.core.ui.attribute.S_2.b(query, 1, sessionId);
        SessionFindCallable callable = new SessionFindCallable(this, query, 0);
        return b_2.a.a(database, signal, callable, continuation);
    }
}
