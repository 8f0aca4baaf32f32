/*
 * Supplies the INSERT text and parameter binding for one of two entity types, chosen by kind: 0
 * for risk events, any other value for explorer verify runs. createQuery and bind switch on the
 * same kind, so each object passed to insert must be the type that kind expects, or bind throws
 * ClassCastException. Both statements use OR ABORT, so a conflicting row fails the insert rather
 * than replacing anything.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.RiskEventEntity;
import com.garroro.app.data.explore.ExplorerVerifyRunEntity;

public final class MixedInsertAdapter extends EntityInsertionAdapter {
  public MixedInsertAdapter(final RoomDatabase database, final int kind) {
    super(database);
        this.kind = kind;
  }

  public final int kind;
        
@Override
public String createQuery() {
  switch (kind) {
    case 0: {
      // nullif(?, 0) writes NULL when the bound id is 0. For example, a new event with id 0 is
      // stored with id NULL, which lets an integer key column take its own new value.
      return "INSERT OR ABORT INTO `risk_events` (`id`,`ts`,`type`,`extra`,`uploaded`) VALUES (nullif(?, 0),?,?,?,?)";
    }
    default: {
      return "INSERT OR ABORT INTO `explorer_verify_runs` (`id`,`seqId`,`startedAt`,`finishedAt`,`executedVia`,`perStepJson`,`verdict`,`confidence`,`repairCalls`,`costTokens`,`failureStepIndex`,`engineSessions`,`abortReason`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }
  }
}

@Override
public void bind(final SupportSQLiteStatement stmt, final Object value) {
  switch (kind) {
    case 0: {
      RiskEventEntity _value = (RiskEventEntity) value;
      stmt.bindLong(1, _value.getId());
      stmt.bindLong(2, _value.getTs());
      stmt.bindString(3, _value.getType());
      stmt.bindString(4, _value.getExtra());
      // The uploaded boolean is stored as 1 or 0, the same values the uploaded = 0 and uploaded =
      // 1 filters elsewhere compare against.
      stmt.bindLong(5, _value.getUploaded() ? 1L : 0L);
      break;
    }
    default: {
      ExplorerVerifyRunEntity _value = (ExplorerVerifyRunEntity) value;
      stmt.bindLong(1, _value.getId());
      stmt.bindString(2, _value.getSeqId());
      stmt.bindLong(3, _value.getStartedAt());
      // The nullable columns are finishedAt, verdict, confidence, failureStepIndex and
      // abortReason. Each binds NULL explicitly, because unboxing a null for bindLong would throw.
      if (_value.getFinishedAt()==null) {
        stmt.bindNull(4);
      } else {
        stmt.bindLong(4, _value.getFinishedAt());
      }
      stmt.bindString(5, _value.getExecutedVia());
      stmt.bindString(6, _value.getPerStepJson());
      if (_value.getVerdict()==null) {
        stmt.bindNull(7);
      } else {
        stmt.bindString(7, _value.getVerdict());
      }
      if (_value.getConfidence()==null) {
        stmt.bindNull(8);
      } else {
        stmt.bindString(8, _value.getConfidence());
      }
      stmt.bindLong(9, _value.getRepairCalls());
      stmt.bindLong(10, _value.getCostTokens());
      if (_value.getFailureStepIndex()==null) {
        stmt.bindNull(11);
      } else {
        stmt.bindLong(11, _value.getFailureStepIndex());
      }
      stmt.bindLong(12, _value.getEngineSessions());
      if (_value.getAbortReason()==null) {
        stmt.bindNull(13);
      } else {
        stmt.bindString(13, _value.getAbortReason());
      }
      break;
    }
  }
}
}
