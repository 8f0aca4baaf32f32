/*
 * Checks the step ticket for one package before a request runs. It loads the stored license, works
 * out the step cursor and passes both to StepTicketVerifier with the embedded public-key map.
 * Packages without a stored auth token are skipped after a telemetry event. Verifier failures are
 * rethrown as TicketException carrying the same reason.
 */
package app.share

import app.data.dao.ExplorerLicenseDao
import app.vault.VaultStorage
import com.google.gson.Gson

class TicketPreparer(
    val licenseAuthDao: ExplorerLicenseDao,
    val envelopeStore: VaultStorage
) : TagPickerParams {

    override suspend fun requestAttestation(
        authToken: String,
        packageId: String,
        sessionNonce: String,
        requestHash: String,
        requestIndex: Long
    ) {
        val find = licenseAuthDao.find(packageId)
        val str = find?.authToken
        // A missing record and a record with a null token both count as ticket-free, and the
        // method returns normally without verifying.
        if (find == null || str == null) {
            RiskTelemetry.instance?.record("lcs.prepare.ticketFree", "pkg=$packageId")
            return
        }
        try {
            // Falls back to an empty key map when the embedded key list cannot be parsed.
            val keys: Map<String, String> = runCatching {
                JSON_CODEC.fromJson<Map<String, String>>(
                    "{\"b4f42e174d53a1d9\":\"-----BEGIN PUBLIC KEY-----\\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1/Ol/vjOCv2HzqVgIYfX\\njUc1Zv0WVVTh1c4Np15PADAEpNJXlj7KxE2Bn0Ochtw3CmKnF/Mg2TYB8fxCQgZ9\\nHqGEqg/b9Tx6C4kAIQRm45J9myQKdFc1iWyb9d3ZxI6g3xQyEyiNbyyEGAlwC8hO\\nZem6GwoV25eveyNYKzaHv0ZckHXBG1LDTtGStHPFEn6lxQdAuEgYU+5Fns46Iufo\\n1QlsBK3glrLA5qlZOiawKVaR54SMdwXOYdpyiLdb+6EAPoiMnAE9cx/PQ8En2gpI\\nTqFitY1xkwxN5/Kp4AohvM3nY96mYS3FbUWiGMfW5haClV/gWaNaarY9YSniPARH\\nAQIDAQAB\\n-----END PUBLIC KEY-----\"}",
                    StringMapTypeToken().type
                )
            }.getOrDefault(emptyMap())
            var cursor = find.stepCursor
            // When the vault is ready and its text parses, that cursor takes precedence; otherwise
            // the cursor from the license record is used.
            if (envelopeStore.ready()) {
                val parsedCursor = StepCursorParser.parseStepCursor(envelopeStore.readText(packageId))
                if (parsedCursor != null) {
                    cursor = parsedCursor
                }
            }
            StepTicketVerifier.verify(cursor, requestIndex, authToken, str, sessionNonce, requestHash, keys)
        } catch (e: StepTicketVerifier.StepTicketException) {
            throw TicketException(e.reason)
        }
    }

    companion object {
        val JSON_CODEC = Gson()
    }
}
