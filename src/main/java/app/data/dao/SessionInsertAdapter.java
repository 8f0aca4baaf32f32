/*
 * Supplies INSERT OR REPLACE text and binding for one of two entities, chosen by kind: 0 for chat
 * sessions, any other value for explorer failure events. createQuery and bind switch on the same
 * kind, so each inserted object must be the type that kind expects. With OR REPLACE, an insert
 * that hits a uniqueness conflict replaces the old row rather than failing.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.AiChatSessionEntity;

import com.garroro.app.data.explore.ExplorerFailureEventEntity;

public final class SessionInsertAdapter extends EntityInsertionAdapter {
  public SessionInsertAdapter(final RoomDatabase database, final int kind) {
    super(database);
        this.kind = kind;
  }

  public final int kind;
        
@Override
public String createQuery() {
  switch (kind) {
    case 0: {
      // No nullif is used here; the string sessionId is supplied by the caller and bound as given,
      // along with the other four columns.
      return "INSERT OR REPLACE INTO `ai_chat_sessions` (`sessionId`,`title`,`createdAt`,`updatedAt`,`messageCount`) VALUES (?,?,?,?,?)";
    }
    default: {
      // There are nineteen placeholders, filled in the same column order by the default branch of
      // bind.
      return "INSERT OR REPLACE INTO `explorer_failure_events` (`id`,`appPackage`,`seqId`,`stepOrd`,`eventType`,`signature`,`anchorJson`,`screenKey`,`actionType`,`failureKind`,`failureMessage`,`windowSnapshotJson`,`appVersionCode`,`deviceFingerprint`,`verdict`,`attributionJson`,`attributionCalls`,`createdAt`,`attributedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
  }
}

@Override
public void bind(final SupportSQLiteStatement stmt, final Object value) {
  switch (kind) {
    case 0: {
      AiChatSessionEntity _value = (AiChatSessionEntity) value;
      stmt.bindString(1, _value.getSessionId());
      stmt.bindString(2, _value.getTitle());
      stmt.bindLong(3, _value.getCreatedAt());
      stmt.bindLong(4, _value.getUpdatedAt());
      // Every session column is bound directly, with no null checks.
      stmt.bindLong(5, _value.getMessageCount());
      break;
    }
    default: {
      ExplorerFailureEventEntity _value = (ExplorerFailureEventEntity) value;
      stmt.bindString(1, _value.getId());
      stmt.bindString(2, _value.getAppPackage());
      // Optional fields bind NULL when absent. Only id, appPackage, eventType, signature,
      // attributionCalls and createdAt are always bound as values.
      if (_value.getSeqId()==null) {
        stmt.bindNull(3);
      } else {
        stmt.bindString(3, _value.getSeqId());
      }
      // stepOrd, appVersionCode and attributedAt are boxed numbers, so each is checked for null
      // before it is unboxed for bindLong.
      if (_value.getStepOrd()==null) {
        stmt.bindNull(4);
      } else {
        stmt.bindLong(4, _value.getStepOrd());
      }
      stmt.bindString(5, _value.getEventType());
      stmt.bindString(6, _value.getSignature());
      if (_value.getAnchorJson()==null) {
        stmt.bindNull(7);
      } else {
        stmt.bindString(7, _value.getAnchorJson());
      }
      if (_value.getScreenKey()==null) {
        stmt.bindNull(8);
      } else {
        stmt.bindString(8, _value.getScreenKey());
      }
      if (_value.getActionType()==null) {
        stmt.bindNull(9);
      } else {
        stmt.bindString(9, _value.getActionType());
      }
      if (_value.getFailureKind()==null) {
        stmt.bindNull(10);
      } else {
        stmt.bindString(10, _value.getFailureKind());
      }
      if (_value.getFailureMessage()==null) {
        stmt.bindNull(11);
      } else {
        stmt.bindString(11, _value.getFailureMessage());
      }
      if (_value.getWindowSnapshotJson()==null) {
        stmt.bindNull(12);
      } else {
        stmt.bindString(12, _value.getWindowSnapshotJson());
      }
      if (_value.getAppVersionCode()==null) {
        stmt.bindNull(13);
      } else {
        stmt.bindLong(13, _value.getAppVersionCode());
      }
      if (_value.getDeviceFingerprint()==null) {
        stmt.bindNull(14);
      } else {
        stmt.bindString(14, _value.getDeviceFingerprint());
      }
      if (_value.getVerdict()==null) {
        stmt.bindNull(15);
      } else {
        stmt.bindString(15, _value.getVerdict());
      }
      if (_value.getAttributionJson()==null) {
        stmt.bindNull(16);
      } else {
        stmt.bindString(16, _value.getAttributionJson());
      }
      stmt.bindLong(17, _value.getAttributionCalls());
      stmt.bindLong(18, _value.getCreatedAt());
      if (_value.getAttributedAt()==null) {
        stmt.bindNull(19);
      } else {
        stmt.bindLong(19, _value.getAttributedAt());
      }
      break;
    }
  }
}
}
