package com.garroro.app.engine

import com.garroro.app.service.scriptprocess.NpmModuleSink

/**
 * 隔离进程侧 CommonJS 桥宿主：把 npm 模块的目录列举、源码读取与包解析请求转发给已发布的 [NpmModuleSink]，
 * 结果以 JSON 字符串返回；sink 未就绪或调用失败时返回带 ok=false 的错误 JSON。
 */
object IsolatedRhinoNpmHost {

    @Volatile
    var sink: NpmModuleSink? = null

    /** 轮询等待 sink 发布（至多约 1s）。 */
    private fun waitSink(): NpmModuleSink? {
        // 25 polls of 40 ms cap the wait at about 1 s before the not-ready error JSON is returned.
        repeat(25) {
            sink?.let { return it }
            // On interrupt the flag is restored and the sink is returned as it stands, which may
            // still be null.
            try { Thread.sleep(40) } catch (_: InterruptedException) { Thread.currentThread().interrupt(); return sink }
        }
        return sink
    }

    private fun invoke(block: (NpmModuleSink) -> String): String {
        val s = waitSink() ?: return "{\"ok\":false,\"kind\":\"BRIDGE\",\"message\":\"NPM_BRIDGE_NOT_READY: npm 桥未连接\"}"
        // Backslashes are escaped before quotes, so the backslash added in front of each quote is
        // not doubled.
        return runCatching { block(s) }.getOrElse {
            "{\"ok\":false,\"kind\":\"IO\",\"message\":\"${(it.message ?: "npm 桥调用失败").replace("\\", "\\\\").replace("\"", "\\\"")}\"}"
        }
    }

    @JvmStatic
    fun listDir(rootToken: String?, relPath: String?): String =
        invoke { it.loadModuleSource(rootToken ?: "", relPath ?: "") }

    @JvmStatic
    fun readModule(rootToken: String?, relPath: String?): String =
        invoke { it.transformModule(rootToken ?: "", relPath ?: "") }

    @JvmStatic
    fun resolvePackage(name: String?): String =
        invoke { it.resolveModule(name ?: "") }
}
