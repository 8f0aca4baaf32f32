/*
 * Plain data record for one captured app screen: its package and key, how it is reached, version
 * and device fingerprints, timestamps, sampling size and structural skeleton.
 */
package com.garroro.app.data.explore

/**
 * Several fields have defaults (source ai_session, status DRAFT, kind NORMAL, one template
 * instance), but the nullable description, arrival and fingerprint fields have none and must still
 * be passed, even as null.
 */
data class ExplorerScreenEntity(
    val id: String,
    val appPackage: String,
    val screenKey: String,
    val title: String,
    val description: String?,
    val activity: String? = null,
    /** 默认到达信息 */
    val arriveSeqId: String?,
    val arriveFromStep: Int?,
    val arriveToStep: Int?,
    val source: String = "ai_session",
    val status: String = "DRAFT",
    val versionFingerprint: String?,
    val deviceFingerprint: String?,
    val capturedAt: Long,
    val createdAt: Long,
    val updatedAt: Long,
    val lowValue: Boolean = false,
    // 采样分辨率
    val sourceWidth: Int = 0,
    val sourceHeight: Int = 0,
    // 结构化 JSON 骨架
    val skeletonJson: String? = null,
    val screenKind: String = "NORMAL",
    val dynamicZones: Int = 0,
    val snapshotStable: Boolean = true,
    // 模板签名
    val screenTemplate: String? = null,
    val templateSig: String? = null,
    val templateInstanceCount: Int = 1
)
