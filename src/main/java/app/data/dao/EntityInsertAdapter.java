/*
 * Writes device or license activation rows through Room, with one adapter class serving two tables
 * by its variant. createQuery supplies the SQL and bind fills its placeholders from an entity, so
 * the variant must match the entity type passed to bind or the cast throws ClassCastException.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import app.database.entity.DeviceEntity;
import app.database.entity.LicenseActivationEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntityInsertAdapter extends EntityInsertionAdapter {
    /**
     * 0 selects devices; any other value selects license_activations, in both createQuery and
     * bind.
     */
    public final int variant;

    public EntityInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.variant = i;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // INSERT OR REPLACE replaces a row that clashes on a key constraint instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `devices` (`id`,`name`,`sessionKeyFingerprint`,`pairedAt`,`lastSeenAt`,`channelHints`) VALUES (?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `license_activations` (`packageId`,`serverShareWrapped`,`ticket`,`wallClockMs`,`elapsedRealtimeMs`,`status`,`updatedAt`,`chainId`,`lastTranscript`,`entitlementGrantWire`,`stepCursor`,`openSessionKeyWrapped`,`pendingExecContext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatementBinder, Object obj) {
        switch (this.variant) {
            case 0:
                DeviceEntity deviceEntity = (DeviceEntity) obj;
                sqliteStatementBinder.bindString(1, deviceEntity.id);
                sqliteStatementBinder.bindString(2, deviceEntity.name);
                String str5 = deviceEntity.sessionKeyFingerprint;
                // Nullable fields go through bindNull; for example, a device whose
                // sessionKeyFingerprint is null stores NULL at position 3 while positions 1, 2, 4,
                // 5 and 6 carry values.
                if (str5 == null) {
                    sqliteStatementBinder.bindNull(3);
                } else {
                    sqliteStatementBinder.bindString(3, str5);
                }
                sqliteStatementBinder.bindLong(4, deviceEntity.pairedAt);
                sqliteStatementBinder.bindLong(5, deviceEntity.lastSeenAt);
                String str6 = deviceEntity.channelHints;
                if (str6 == null) {
                    sqliteStatementBinder.bindNull(6);
                    return;
                } else {
                    sqliteStatementBinder.bindString(6, str6);
                    return;
                }
            // Thirteen values fill the thirteen placeholders; only chainId, lastTranscript,
            // entitlementGrantWire, openSessionKeyWrapped and pendingExecContext are checked for
            // null, and the other fields are bound directly.
            default:
                LicenseActivationEntity licenseActivationEntity = (LicenseActivationEntity) obj;
                sqliteStatementBinder.bindString(1, licenseActivationEntity.packageId);
                sqliteStatementBinder.bindBlob(2, licenseActivationEntity.serverShareWrapped);
                sqliteStatementBinder.bindString(3, licenseActivationEntity.ticket);
                sqliteStatementBinder.bindLong(4, licenseActivationEntity.wallClockMs);
                sqliteStatementBinder.bindLong(5, licenseActivationEntity.elapsedRealtimeMs);
                sqliteStatementBinder.bindString(6, licenseActivationEntity.status);
                sqliteStatementBinder.bindLong(7, licenseActivationEntity.updatedAt);
                String str = licenseActivationEntity.chainId;
                if (str == null) {
                    sqliteStatementBinder.bindNull(8);
                } else {
                    sqliteStatementBinder.bindString(8, str);
                }
                String str2 = licenseActivationEntity.lastTranscript;
                if (str2 == null) {
                    sqliteStatementBinder.bindNull(9);
                } else {
                    sqliteStatementBinder.bindString(9, str2);
                }
                String str3 = licenseActivationEntity.entitlementGrantWire;
                if (str3 == null) {
                    sqliteStatementBinder.bindNull(10);
                } else {
                    sqliteStatementBinder.bindString(10, str3);
                }
                sqliteStatementBinder.bindLong(11, licenseActivationEntity.stepCursor);
                // The wrapped key is stored as a BLOB, like serverShareWrapped at position 2.
                byte[] bArr = licenseActivationEntity.openSessionKeyWrapped;
                if (bArr == null) {
                    sqliteStatementBinder.bindNull(12);
                } else {
                    sqliteStatementBinder.bindBlob(12, bArr);
                }
                String str4 = licenseActivationEntity.pendingExecContext;
                if (str4 == null) {
                    sqliteStatementBinder.bindNull(13);
                    return;
                } else {
                    sqliteStatementBinder.bindString(13, str4);
                    return;
                }
        }
    }
}
