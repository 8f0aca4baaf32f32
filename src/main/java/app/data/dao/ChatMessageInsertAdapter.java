/*
 * Binds one AI chat message into the nine placeholders of an insert-or-replace statement for
 * ai_chat_messages. createQuery supplies the SQL and bind fills its placeholders in column order,
 * so the column list and the bind indexes must change together.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.database.entity.AiChatMessageEntity;

public final class ChatMessageInsertAdapter extends EntityInsertionAdapter {
    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // The cast means any object that is not an AiChatMessageEntity fails with
        // ClassCastException before anything is bound.
        AiChatMessageEntity message = (AiChatMessageEntity) obj;
        // The SQL wraps this placeholder in nullif(?, 0), so an id of 0 is written as NULL and any
        // other id is written as given.
        statement.bindLong(1, message.id);
        statement.bindString(2, message.sessionId);
        statement.bindString(3, message.role);
        statement.bindString(4, message.text);
        String contentForLlm = message.contentForLlm;
        if (contentForLlm == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, contentForLlm);
        }
        String scriptName = message.scriptName;
        if (scriptName == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, scriptName);
        }
        Boolean isError = message.isError;
        // Booleans are stored as 0/1.
        Integer integer = isError == null ? null : Integer.valueOf(isError.booleanValue() ? 1 : 0);
        // A null isError binds SQL NULL instead of 0, so an unknown value stays distinct from
        // false.
        if (integer == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, integer.intValue());
        }
        statement.bindLong(8, message.timestamp);
        statement.bindString(9, message.source);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // With OR REPLACE, an insert that conflicts on a unique key deletes the existing row and
        // writes this one in its place.
        return "INSERT OR REPLACE INTO `ai_chat_messages` (`id`,`sessionId`,`role`,`text`,`contentForLlm`,`scriptName`,`isError`,`timestamp`,`source`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    public ChatMessageInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
