/*
 * Stores one popup-close rule per register call, keyed by an id built by UlidLite.forPath from
 * "pop", the app id and the fingerprint. Each insert is followed by enforceLimit, which trims the
 * table back to at most 200 rules.
 */
package com.garroro.app.data.explore

/**
 * 弹窗规则记录：按 appPackage + 指纹生成规则 id 写入规则表，写入后把规则总数裁到 200 条以内。
 */
class ExplorerPopupRuleStore(val repository: ExplorerRepository) {

    /** 写入一条规则，返回其 id。 */
    suspend fun register(
        appId: String,
        identified: CloseButtonFinder.Identified,
        nowMs: Long,
    ): String {
        val flowId = UlidLite.forPath("pop", appId, identified.fingerprint)
        repository.insertRule(
            ExplorerPopupRuleEntity(
                id = flowId,
                appPackage = appId,
                fingerprint = identified.fingerprint,
                signatureJson = identified.signatureJson,
                closeActionJson = identified.closeActionJson,
                hitCount = 1,
                lastHitAt = nowMs,
                createdAt = nowMs,
                updatedAt = nowMs,
            ),
        )
        // 规则超过 200 条时删除最旧的
        enforceLimit()
        return flowId
    }

    /** 查计数 → 超额取最旧 id → 物理删除。 */
    suspend fun enforceLimit() {
        val total = repository.countRules()
        if (total <= 200) return
        // Example: with 205 rules the excess is 5, so the five ids returned by oldestRuleIds are
        // deleted.
        val excess = total - 200
        val oldestIds = repository.oldestRuleIds(excess)
        // If no ids come back, no delete call is made.
        if (oldestIds.isEmpty()) return
        repository.deleteRules(oldestIds)
    }
}
