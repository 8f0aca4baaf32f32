package com.garroro.app.data.explore

/** 传给 [ExplorerVerifyController.runEngineScript] 的时限（毫秒）。 */
private const val VERIFY_OVERTIME_MS = 8000L

/**
 * 以 [VERIFY_OVERTIME_MS] 调用 [ExplorerVerifyController.runEngineScript]，原样返回其结果。
 */
internal suspend fun guardedStep(
    input: String,
    guard: ExplorerVerifyController,
): Result<String> = guard.runEngineScript(input, VERIFY_OVERTIME_MS)
