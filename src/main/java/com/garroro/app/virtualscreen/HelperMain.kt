/*
 * Starts the privileged helper process. It checks the command-line arguments and a nonce from
 * stdin, confirms it runs as uid 2000, builds a shell Context and verifies the package's pinned
 * certificate. Next it kills any older helper with the same process name, binds an abstract local
 * socket and passes everything to HelperServer. Each failing step ends the process with its
 * documented exit code, so the order of the checks decides which code a caller sees. The server
 * runs on a daemon thread while the main thread stays in Looper.loop, which keeps the process
 * alive.
 */
package com.garroro.app.virtualscreen

import android.content.Context
import android.net.LocalServerSocket
import android.os.Looper
import android.os.Process
import android.util.Log
import app.dispatch2.DisplayController
import app.dispatch2.HelperServer
import app.dispatch2.SignatureVerifier
import helper.isHex64
import java.io.File
import kotlin.system.exitProcess

/**
 * 特权助手 VM (`ZhiliuHelper`) 的入口，须以 shell 身份 (uid 2000) 运行。
 *
 * ### 协议
 *
 * ```
 * HelperMain <package> <uid> <cert-sha256> <protocol>
 *
 *   nonce: single line on stdin
 *
 *   协议版本: must equal 1, else exit 2.
 *
 * 退出码：
 *   2 参数错误 / 协议不匹配 / nonce 缺失
 *   3 未以 shell 身份运行
 *   4 签名验证失败 / 无法创建 ShellContext
 *   5 无法绑定服务套接字
 * ```
 */
object HelperMain {

    @JvmStatic
    fun main(args: Array<String>) {
        // 1. 解析参数。
        if (args.size < 4) {
            // Fewer than four arguments exits with 2; any extra arguments are ignored.
            Log.e("ZhiliuHelper", "usage: HelperMain <package> <uid> <cert-sha256> <protocol> (nonce on stdin)")
            exitProcess(2)
        }

        val packageName = args[0]
        // exitProcess returns Nothing, so the elvis branch type-checks as an Int while ending the
        // process on a non-numeric uid.
        val appUid = args[1].toIntOrNull() ?: run {
            Log.e("ZhiliuHelper", "bad uid on command line")
            exitProcess(2)
        }
        val certPin = args[2]
        val protocol = args[3].toIntOrNull() ?: run {
            Log.e("ZhiliuHelper", "bad protocol on command line")
            exitProcess(2)
        }

        // Any protocol value other than 1 exits with 2.
        if (protocol != 1) {
            Log.e("ZhiliuHelper", "protocol $protocol != 1; host must relaunch")
            exitProcess(2)
        }

        // 2. 读取 stdin 上的 nonce。
        val nonce = runCatching {
            // Only the first line is read and trimmed; a read error yields null.
            System.`in`.bufferedReader().let { reader ->
                val line = reader.readLine()?.trim()
                line
            }
        }.getOrNull()
        // stdin is closed whether or not the read worked, and a failed close is ignored.
        runCatching { System.`in`.close() }

        // A missing nonce, or one that fails isHex64, exits with 2.
        if (nonce == null || !isHex64(nonce)) {
            Log.e("ZhiliuHelper", "no valid nonce on stdin")
            exitProcess(2)
        }

        // 3. Shell 身份验证。
        val selfUid = Process.myUid()
        // This check runs after argument parsing, so bad arguments exit with 2 even when not
        // running as shell.
        if (selfUid != 2000) {
            Log.e("ZhiliuHelper", "must run as shell (uid 2000), not $selfUid")
            exitProcess(3)
        }

        // 4. 准备主线程 looper。
        Looper.prepareMainLooper()
        // The shell context is created after the main looper is prepared; any failure exits with
        // 4.
        val context: Context = try {
            HelperShellContext.createShellContext()
        } catch (t: Throwable) {
            Log.e("ZhiliuHelper", "cannot create shell context", t)
            exitProcess(4)
        }

        // 5. 签名验证——在进行任何操作之前。
        if (!SignatureVerifier.verifyPackageCert(context, packageName, appUid, certPin)) {
            Log.e("ZhiliuHelper", "$packageName is missing or not signed with the pinned certificate; exiting")
            exitProcess(4)
        }

        // 5b. Singleton: stop any previous helper for our stable process name.
        run {
            // cmdline is read up to its first NUL byte and must equal packageName followed by
            // ":virtualscreen" exactly.
            val staleProc = "$packageName:virtualscreen"
            val selfPid = Process.myPid()
            // A null listing, non-numeric entries, this process's own pid and unreadable cmdline
            // files are all skipped.
            File("/proc").listFiles()?.forEach { entry ->
                val pid = entry.name.toIntOrNull() ?: return@forEach
                if (pid == selfPid) return@forEach
                val name = runCatching {
                    File(entry, "cmdline").readBytes()
                        .takeWhile { it != 0.toByte() }
                        .toByteArray()
                        .toString(Charsets.UTF_8)
                }.getOrNull() ?: return@forEach
                if (name == staleProc) {
                    Log.i("ZhiliuHelper", "stopping older helper $pid")
                    Process.killProcess(pid)
                }
            }
        }

        // 6. 构建显示控制器。
        val controller = DisplayController(context)

        // 7. 绑定本地抽象套接字，3 秒内每 100ms 重试一次。
        // 每 (包, uid) 唯一的抽象套接字名。
        val abstractName =
            "zhiliu.virtualscreen.$packageName.$appUid"
        // Binding is retried every 100 ms until 3000 ms pass, about 30 attempts. The last error
        // becomes the cause of the IOException, and exit code 5 follows.
        val server = try {
            var server: LocalServerSocket? = null
            var last: Throwable? = null
            val deadline = System.currentTimeMillis() + 3000L
            while (server == null && System.currentTimeMillis() < deadline) {
                try {
                    server = LocalServerSocket(abstractName)
                } catch (t: Throwable) {
                    last = t
                    Thread.sleep(100L)
                }
            }
            server ?: throw java.io.IOException("cannot bind $abstractName", last)
        } catch (t: Throwable) {
            Log.e("ZhiliuHelper", "cannot bind $abstractName", t)
            exitProcess(5)
        }

        // 8. 启动服务线程。
        val helper = HelperServer(
            server = server,
            context = context,
            packageName = packageName,
            packageUid = appUid,
            certSha256Hex = certPin,
            controller = controller,
            nonce = nonce,
        )
        // The daemon flag means the server thread alone does not keep the process alive;
        // Looper.loop on the main thread does.
        val t = helper.thread
        t.isDaemon = true
        t.start()
        Log.i("ZhiliuHelper", "helper ready: pid=${Process.myPid()} socket=$abstractName")

        // 9. 主线程运行主 looper。
        Looper.loop()
    }
}
