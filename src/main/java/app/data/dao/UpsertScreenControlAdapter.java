/*
 * Insert-or-replace adapter whose variant fixes both the target table in createQuery and the
 * binding in bind. Variant 0 targets action_sequences, and any other value targets
 * explorer_screen_controls with seventeen columns. Both methods switch on the same final field, so
 * one adapter's SQL and binder always agree, and each bind index must match the column position in
 * the SQL.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.database.entity.ActionSequenceEntity;
import com.garroro.app.data.explore.ExplorerScreenControlEntity;

// Insert adapter whose target table is picked by the variant.
public final class UpsertScreenControlAdapter extends EntityInsertionAdapter {
    public final int variant;

    public UpsertScreenControlAdapter(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.variant) {
            case 0:
                ((ActionSequenceEntity) obj).getClass();
                statement.bindLong(1, 0L);
                statement.bindString(2, null);
                throw null;
            default:
                // A cast failure here means an object of the wrong type was handed to an adapter
                // built for screen controls.
                ExplorerScreenControlEntity control = (ExplorerScreenControlEntity) obj;
                // The id is bound as given with no nullif, so the caller supplies the key. OR
                // REPLACE then overwrites any control that already has this id.
                statement.bindString(1, control.getId());
                statement.bindString(2, control.getScreenId());
                statement.bindString(3, control.getAppPackage());
                statement.bindString(4, control.getAnchorJson());
                statement.bindString(5, control.getRole());
                String purposeText = control.getPurposeText();
                // A null purposeText is stored as SQL NULL at index 6, and the other optional text
                // columns follow the same pattern.
                if (purposeText == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, purposeText);
                }
                statement.bindString(7, control.getInitialStateJson());
                Boolean defaultEnabled = control.getDefaultEnabled();
                // Booleans are stored as 0/1.
                Integer integer = defaultEnabled == null ? null : Integer.valueOf(defaultEnabled.booleanValue() ? 1 : 0);
                // A null defaultEnabled binds NULL at index 8, so an unset value stays distinct
                // from false, which is stored as 0.
                if (integer == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, integer.intValue());
                }
                String availabilityConditionsText = control.getAvailabilityConditionsText();
                if (availabilityConditionsText == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, availabilityConditionsText);
                }
                // uiPropsJson, source and status are bound with bindString and no null checks.
                statement.bindString(10, control.getUiPropsJson());
                String linkedAssetId = control.getLinkedAssetId();
                if (linkedAssetId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, linkedAssetId);
                }
                statement.bindString(12, control.getSource());
                statement.bindString(13, control.getStatus());
                // The three timestamps go to indexes 14 to 16 as longs, in the same order as the
                // column list.
                statement.bindLong(14, control.getCapturedAt());
                statement.bindLong(15, control.getCreatedAt());
                statement.bindLong(16, control.getUpdatedAt());
                String stateHistoryJson = control.getStateHistoryJson();
                // stateHistoryJson is the last placeholder, and each branch returns so control
                // never falls out of the switch.
                if (stateHistoryJson == null) {
                    statement.bindNull(17);
                    return;
                } else {
                    statement.bindString(17, stateHistoryJson);
                    return;
                }
        }
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // nullif(?, 0) writes an id of 0 as NULL, and any other id is written as given.
                return "INSERT OR REPLACE INTO `action_sequences` (`id`,`name`,`description`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?)";
            default:
                // The seventeen placeholders line up one-to-one with the seventeen columns bound
                // in the default branch of bind.
                return "INSERT OR REPLACE INTO `explorer_screen_controls` (`id`,`screenId`,`appPackage`,`anchorJson`,`role`,`purposeText`,`initialStateJson`,`defaultEnabled`,`availabilityConditionsText`,`uiPropsJson`,`linkedAssetId`,`source`,`status`,`capturedAt`,`createdAt`,`updatedAt`,`stateHistoryJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
