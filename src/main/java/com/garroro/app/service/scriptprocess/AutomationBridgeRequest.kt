package com.garroro.app.service.scriptprocess

/** 自动化桥接请求；未传入的字段取默认值。 */
data class AutomationBridgeRequest(
    val session: String,
    val op: String,
    val kind: RequestKind,
    val argCount: Int,
    val argsLiteral: String = "",
    val chainLiteral: String = "",
    val index: Int = 0,
    val timeoutMs: Long = 0L,
    val max: Int = 0,
    val handle: Int = 0,
    val methodName: String = "",
    val paramsLiteral: String = "",
    val resultKind: ResultKind = ResultKind.VOID,
    val rootWhich: String = "",
)
