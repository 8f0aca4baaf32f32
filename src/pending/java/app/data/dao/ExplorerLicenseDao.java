package app.data.dao;

import app.database.entity.LicenseActivationEntity;
import app.license.SessionKeyContinuation;
import app.license.StepCursorContinuation;
import app.license.TranscriptContinuation;

/**
 * License-activation storage keyed by packageId. Each method takes a continuation and returns
 * Object; the implementation shown passes both straight to CoroutinesRoom.
 */
public interface ExplorerLicenseDao {
    Object saveOpenSessionKey(String packageId, byte[] key, SessionKeyContinuation continuation);

    /**
     * updatedAt is written as supplied, so the caller chooses the timestamp.
     */
    Object saveServerShare(String packageId, byte[] serverShare, long updatedAt, K7.c_2 continuation);

    Object updateStepCursor(String packageId, int stepCursor, StepCursorContinuation continuation);

    Object findLicenseActivation(String packageId, K7.c_2 continuation);

    Object clearPendingContext(String packageId, K7.c_2 continuation);

    Object updateTranscriptAndCursor(String packageId, String transcript, int stepCursor, TranscriptContinuation continuation);

    Object resetTaskState(String packageId, TranscriptContinuation continuation);

    Object updatePendingExecContext(String packageId, String execContext, K7.c_2 continuation);

    Object insertEntity(LicenseActivationEntity entity, K7.c_2 continuation);

    Object updateLicenseDetails(String packageId, String chainId, String lastTranscript, String entitlementGrantWire, int stepCursor, K7.c_2 continuation);
}
