package app.license

import com.garroro.app.domain.model.AppRights

/**
 * 按 `share_policy_key` 卸除所有接收授权（RECEIVED）的应用。
 *
 * 流程：
 * 1. 按 share_policy_key 查找应用，只保留 RECEIVED 状态的；
 * 2. 对每个应用逐一处理；
 * 3. 返回处理成功的应用名称列表。
 */
suspend fun PackageInstallRepository.uninstallBySharePolicyKey(
    shareKey: String
): List<String> {
    // A blank key returns an empty list without querying the store.
    if (shareKey.isBlank()) return emptyList()
    // 按 share_policy_key 查找所有 RECEIVED 状态的应用
    val matchedApps = appRecordStore.findBySharePolicyKey(shareKey)
        .filter { it.rights == AppRights.RECEIVED }
    val uninstalled = mutableListOf<String>()
    for (app in matchedApps) {
        // 逐一处理，成功的记入结果
        uninstall(app.id).onSuccess {
            uninstalled += app.name
        }
    }
    return uninstalled
}
