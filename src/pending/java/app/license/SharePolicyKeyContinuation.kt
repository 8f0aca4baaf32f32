/*
 * Sets the Bluetooth and LAN share flags on received app records that match a share policy key,
 * and returns how many records were changed. It first tries a bulk key-based update in
 * appRecordStore. Only when that changes nothing does it load every RECEIVED record, derive each
 * one's key from its stored package bytes and update the records whose key equals the argument. A
 * fallback that matches nothing is logged with store counts. Being suspend, it must be called from
 * a coroutine.
 */
package app.license

import android.util.Log
import app.share.ByteArrayHexEncoder
import app.share.PacketCrypto
import app.share.PackageBuilder
import com.garroro.app.domain.model.AppRights

/**
 * 根据当前广播的 sharePolicyKey 补齐本机已保存副本的共享开关。
 */
suspend fun InstalledAppRepositoryImpl.applySharePolicy(
    sharePolicyKey: String,
    updateBt: Boolean,
    updateLan: Boolean
): Int {
    // A blank key such as "  " returns 0 before the store is touched.
    if (sharePolicyKey.isBlank()) return 0

    // One timestamp serves the bulk update and every fallback write, so all records changed by one
    // call carry the same time.
    val now = System.currentTimeMillis()
    val updated = appRecordStore.updateSharePolicyByKey(
        sharePolicyKey = sharePolicyKey,
        updateBt = updateBt,
        updateLan = updateLan,
        updatedAt = now,
        rights = AppRights.RECEIVED
    )
    // Any positive count returns at once, so the per-record fallback runs only when the bulk
    // update changed no rows.
    if (updated > 0) return updated

    // 先读取收件箱记录里持久化下来的密钥，再做精确匹配。
    var matched = 0
    val records = appRecordStore.loadRights(AppRights.RECEIVED)
    for (record in records) {
        // A failure in reading, decrypting or parsing a record is logged and turned into null, so
        // one bad record skips to the next instead of aborting the loop.
        val resolvedKey = runCatching {
            val encrypted = readPackageBytes(record)
            // A failed peek becomes null on its own, so a record with licenseMode "server" still
            // takes the server branch when its type cannot be read.
            val packetType = runCatching { PacketCrypto.peekType(encrypted) }.getOrNull()
            if (record.licenseMode == "server" || packetType?.toInt() == 5) {
                ByteArrayHexEncoder.encode(PacketCrypto.extractServerShare(encrypted))
            } else {
                val zip = decryptWithKek(encrypted, InstalledAppRepositoryImpl.storedProtectionLevel(record))
                val manifest = packer.readManifest(zip, PackageBuilder.listScriptEntries(zip))
                // Prefers the manifest's sharePolicyKey and falls back to packageId when the key
                // is null or blank. The result is null when both are missing.
                manifest.sharePolicyKey?.takeIf { !it.isBlank() } ?: manifest.packageId?.takeIf { !it.isBlank() }
            }
        }.getOrElse { error ->
            Log.w(
                "InstalledAppRepo",
                "resolveStoredSharePolicyKey appId=${record.id}: ${error.javaClass.simpleName}"
            )
            null
        }

        if (resolvedKey == null) continue
        if (resolvedKey.isBlank()) continue
        if (sharePolicyKey.isBlank()) continue
        // The comparison is exact and case-sensitive, so "ab12" does not match "AB12".
        if (resolvedKey != sharePolicyKey) continue

        // The copy writes the key onto the record and stamps createdAt with now.
        appRecordStore.update(
            record.copy(
                createdAt = now,
                sharePolicyKey = sharePolicyKey,
                allowBtShare = updateBt,
                allowLanShare = updateLan
            )
        )
        matched++
    }
    if (matched == 0) {
        val receivedRecords = appRecordStore.saveRights(AppRights.RECEIVED)
        Log.w(
            "InstalledAppRepo",
            "applySharePolicyMiss key=$sharePolicyKey receivedCount=$receivedRecords blankCandidates=${records.size}"
        )
    }
    // Counts only the fallback matches; this is 0 when no stored record resolved to the key.
    return matched
}
