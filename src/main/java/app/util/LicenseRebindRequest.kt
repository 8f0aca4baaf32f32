package app.util

import app.data.dao.ExplorerLicenseDao

/** Points a package's stored licence record at its activation chain. */
object LicenseRebindRequest {
    /**
     * Makes the record of [packageId] carry [chainId] (keeping its transcript, grant and step
     * cursor) and, when given, [serverShareWrapped] as its wrapped server share. A package with
     * no record is left alone.
     */
    suspend fun rebind(dao: ExplorerLicenseDao, packageId: String, chainId: String?, serverShareWrapped: ByteArray?) {
        val record = dao.findLicenseActivation(packageId) ?: return
        if (record.chainId != chainId) {
            dao.updateLicenseDetails(packageId, chainId, record.lastTranscript, record.entitlementGrantWire, record.stepCursor)
        }
        if (serverShareWrapped != null && !serverShareWrapped.contentEquals(record.serverShareWrapped)) {
            dao.saveServerShare(packageId, serverShareWrapped, System.currentTimeMillis())
        }
    }
}
