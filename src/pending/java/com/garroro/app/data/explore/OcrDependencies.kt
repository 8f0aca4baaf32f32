package com.garroro.app.data.explore

import com.garroro.app.service.scriptprocess.ScriptProcessClient
import app.di.InjectedApplication

/** OCR 执行所需的依赖：应用上下文与脚本进程客户端。 */
internal class OcrDependencies(
    val context: InjectedApplication,
    val scriptProcessClient: ScriptProcessClient,
)
