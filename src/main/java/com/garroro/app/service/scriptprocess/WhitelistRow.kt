package com.garroro.app.service.scriptprocess

/** 白名单条目。 */
internal data class WhitelistRow(
    val name: String,
    val args: List<ParamType>,
    val resultKind: ResultKind,
    val capabilityClass: ActionCategory
)
