/*
 * Room data access for AI chat sessions, where each suspend or Flow operation hands a Callable to
 * Room's coroutine helpers to do the database work. Writes go through CoroutinesRoom.execute with
 * the transaction flag set, while the single-session lookup reads outside a transaction with a
 * cancellation signal. The list query is wrapped in a Flow that Room re-runs whenever the
 * ai_chat_sessions table changes. The adapters and statement built in the constructor are kept as
 * public fields, and every callable receives this object.
 */
package app.data.dao;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;

import app.database.entity.AiChatSessionEntity;
import com.garroro.app.data.local.AppDatabase_Impl;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class ChatSessionDao implements AiChatDao {
    public final AppDatabase_Impl database;
    public final SessionInsertAdapter insertAdapter;
    public final ChatSessionUpdateAdapter updateStatement;
    public final SessionDeleteUpdateQuery sharedStatement;

    public ChatSessionDao(AppDatabase_Impl database) {
        this.database = database;
        // The insert adapter and the shared statement are both built with variant 0.
        insertAdapter = new SessionInsertAdapter(database, 0);
        updateStatement = new ChatSessionUpdateAdapter(database);
        sharedStatement = new SessionDeleteUpdateQuery(database, 0);
    }

    @Override
    public final Object insertSession(AiChatSessionEntity session, Continuation continuation) {
        UpdateSessionCallable callable = new UpdateSessionCallable(this, session);
        // The true flag runs the callable inside a transaction; the result comes back through the
        // continuation, the usual shape of a suspend function.
        return CoroutinesRoom.Companion.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updateSession(AiChatSessionEntity session, Continuation continuation) {
        SessionScriptCallable callable = new SessionScriptCallable(this, session, 0);
        return CoroutinesRoom.Companion.execute(database, true, callable, continuation);
    }

    @Override
    public final Flow observeSessions() {
        // Newest sessions come first by updatedAt; the query takes no arguments, hence the count
        // of 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ai_chat_sessions ORDER BY updatedAt DESC", 0);
        String[] tableNames = {"ai_chat_sessions"};
        SessionListCallable callable = new SessionListCallable(this, query);
        // The false flag means no transaction; Room runs the callable again and emits a fresh list
        // each time ai_chat_sessions is invalidated.
        return CoroutinesRoom.Companion.createFlow(database, false, tableNames, callable);
    }

    @Override
    public final Object deleteSession(String sessionId, Continuation continuation) {
        SessionDeleteCallable callable = new SessionDeleteCallable(this, sessionId);
        return CoroutinesRoom.Companion.execute(database, true, callable, continuation);
    }

    @Override
    public final Object findSession(String sessionId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ai_chat_sessions WHERE sessionId = ?", 1);
        // The session id fills the single placeholder at position 1.
        query.bindString(1, sessionId);
        // The signal lets cancelling the calling coroutine cancel the running query.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        SessionFindCallable callable = new SessionFindCallable(this, query);
        return CoroutinesRoom.Companion.execute(database, false, signal, callable, continuation);
    }
}
