/*
 * Defines four thinking strengths, each with a label, a description and a wire effort that is null
 * only for OFF; stored names parse back with HIGH as the fallback.
 */
package com.garroro.app.domain.model

/**
 * 4 档思考强度。
 */
enum class ThinkingLevel(
    val label: String, // 中文显示名
    val description: String, // 副文说明
    val wireEffort: String?,
) {
    OFF("关闭", "不输出思考过程，响应最快", null),
    LOW("低", "少量推理，适合简单问答与小改动", "low"),
    HIGH("高", "默认档，兼顾速度与质量，适合常规脚本编写", "high"),
    MAX("极高", "最深推理，适合复杂逆向与多步排障，耗时最长", "max");

    val isEnabled: Boolean get() = this != OFF

    companion object {
        /** 从 enum name 字符串安全解析；解析失败回退到 HIGH 默认值。历史档位自动迁移到 HIGH。 */
        fun fromName(name: String?): ThinkingLevel {
            // For example, both "MEDIUM" and null yield HIGH, because null matches no entry name.
            return when (name) {
                "MEDIUM", "XHIGH" -> HIGH
                else -> entries.firstOrNull { it.name == name } ?: HIGH
            }
        }
    }
}
