package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.database.entity.AiChatMessageEntity;

/**
 * Inserts or replaces one AiChatMessageEntity; placeholders 1 to 9 follow the column order in
 * createQuery.
 */
public final class ChatMessageInsertAdapter extends EntityInsertionAdapter {
    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(o2.f_2 statement, Object obj) {
        AiChatMessageEntity message = (AiChatMessageEntity) obj;
        statement.c(1, message.id);
        statement.n(2, message.sessionId);
        statement.n(3, message.role);
        statement.n(4, message.text);
        String contentForLlm = message.contentForLlm;
        if (contentForLlm == null) {
            statement.h(5);
        } else {
            statement.n(5, contentForLlm);
        }
        String scriptName = message.scriptName;
        if (scriptName == null) {
            statement.h(6);
        } else {
            statement.n(6, scriptName);
        }
        Boolean isError = message.isError;
        // Booleans are stored as 0/1.
        Integer integer = isError == null ? null : Integer.valueOf(isError.booleanValue() ? 1 : 0);
        // For example, an isError of TRUE binds 1, FALSE binds 0, and null goes through h(7).
        if (integer == null) {
            statement.h(7);
        } else {
            statement.c(7, integer.intValue());
        }
        statement.c(8, message.timestamp);
        statement.n(9, message.source);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL and any other id as itself; OR REPLACE then
        // overwrites a row that clashes on a key.
        return "INSERT OR REPLACE INTO `ai_chat_messages` (`id`,`sessionId`,`role`,`text`,`contentForLlm`,`scriptName`,`isError`,`timestamp`,`source`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    public ChatMessageInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
