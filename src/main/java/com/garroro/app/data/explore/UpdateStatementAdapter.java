/*
 * Shared Room UPDATE statement whose SQL is picked by statementKind: 0 targets explorer_notes, 1
 * targets explorer_steps, and anything else targets explorer_screens.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatementAdapter extends SharedSQLiteStatement {
   public final int statementKind;

   public UpdateStatementAdapter(RoomDatabase database, int statementKind) {
      super(database);
      this.statementKind = statementKind;
   }

   @Override
   public final String createQuery() {
      // Any value besides 0 and 1, such as 2 or -1, yields the explorer_screens update, whose
      // fifteen placeholders end with the id in the WHERE clause.
      switch (this.statementKind) {
         case 0:
            return "UPDATE explorer_notes SET ocrTextJson = ?, updatedAt = ? WHERE id = ?";
         case 1:
            return "UPDATE explorer_steps SET status = ?, evidenceJson = ?, repairCount = ? WHERE sequenceId = ? AND ord = ?";
         default:
            return "UPDATE explorer_screens SET activity = ?, versionFingerprint = ?, deviceFingerprint = ?, lowValue = ?, sourceWidth = ?, sourceHeight = ?, capturedAt = ?, updatedAt = ?, screenKind = ?, dynamicZones = ?, snapshotStable = ?, screenTemplate = ?, templateSig = ?, templateInstanceCount = ? WHERE id = ?";
      }
   }
}
