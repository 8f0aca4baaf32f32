/*
 * Updates an app's explorer share and download flags, and returns either the converted app or a
 * failure wrapped in Result.
 */
package app.license

import com.garroro.app.domain.model.AppRights

/**
 * 修改应用的探索者分享权限。
 *
 * 仅 `rights == OWN` 时允许修改；修改时刷新时间戳，共享策略键为空时以应用 id 补上。
 */
suspend fun InstalledAppRepositoryImpl.setExplorerSharePolicy(
    appId: String,
    allowExplorerShare: Boolean,
    allowExplorerDownload: Boolean
): Result<InstalledApp> = runCatching {
    // A missing app and rights other than OWN both throw inside runCatching, so callers get a
    // failed Result instead of an exception.
    val entity = appRecordStore.getSessionTitle(appId)
        ?: error("应用不存在")
    check(entity.rights == AppRights.OWN) {
        "仅总指挥官可修改探索者分享权限"
    }
    val now = System.currentTimeMillis()
    // share_policy_key 为空或空白时以应用 id 兜底
    val effectiveSharePolicyKey = entity.sharePolicyKey
        .takeUnless { it.isNullOrBlank() }
        ?: entity.id
    // allowExplorerDownload is stored in allowBtShare, and createdAt is overwritten with the
    // current time.
    val updated = entity.copy(
        createdAt = now,
        sharePolicyKey = effectiveSharePolicyKey,
        allowExplorerShare = allowExplorerShare,
        allowBtShare = allowExplorerDownload
    )
    appRecordStore.updateApp(updated)
    toInstalledApp(updated)
}
