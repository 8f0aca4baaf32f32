/*
 * Holds process-wide state for a binder frozen-state callback, plus a probe that tells whether a
 * lock file is held elsewhere. probeFreezeExemption tries the lock from a helper thread and
 * reports whether it stayed blocked. clearFrozenCallback detaches the callback from frozenBinder
 * by reflection, then drops the binder, callback and executor together.
 */
package com.garroro.app.service.scriptprocess

import android.os.IBinder
import android.util.Log
import app.di.InjectedApplication
import java.io.File
import java.nio.channels.FileChannel
import java.nio.file.StandardOpenOption
import java.util.concurrent.ExecutorService

object FreezeExemption {
    /**
     * Volatile so that a clear on one thread is seen by others; clearFrozenCallback treats null as
     * nothing to tear down and leaves the other fields as they are.
     */
    @Volatile
    @JvmField
    var frozenBinder: IBinder? = null
    @JvmField
    var frozenCallback: Any? = null
    @JvmField
    var callbackExecutor: ExecutorService? = null
    var callbackRegistered = false

    /** Set once the frozen-state callback was found unavailable, so that is logged only once. */
    @JvmField
    var unavailableLogged = false

    fun probeFreezeExemption(context: InjectedApplication): Boolean {
        var held = false
        var channel: FileChannel? = null
        try {
            val opened = FileChannel.open(
                File(context.filesDir, "freeze_exempt.lock").toPath(),
                StandardOpenOption.CREATE,
                StandardOpenOption.WRITE,
            )
            channel = opened
            val start = System.currentTimeMillis()
            // The lock is tried on a daemon thread because FileChannel.lock blocks until it is
            // granted; the main thread only polls, so a lock held elsewhere costs at most about
            // 400 ms.
            val contender = Thread(
                Runnable {
                    try {
                        opened.lock()
                        held = true
                    } catch (ignored: Throwable) {
                    }
                },
            )
            contender.name = "freeze-exempt-contend"
            contender.isDaemon = true
            contender.start()
            val deadline = 400L
            while (contender.isAlive && System.currentTimeMillis() - start < deadline) {
                Thread.sleep(20L)
            }
            // Still blocked on the lock after the deadline means another process holds it.
            held = contender.isAlive
            if (held) {
                Log.d("RunPipeline", "freezeExemptionContended holder=script contender=main waited≈${deadline}ms")
            }
            // Closing the channel releases any lock the contender got, and makes a lock() call
            // still blocked on it end with an exception, so the thread can finish within the 200
            // ms join.
            runCatching { opened.close() }
            contender.join(200L)
        } catch (t: Throwable) {
            Log.d("FreezeExemptLock", "contendBriefly: ${t.message}")
        } finally {
            runCatching { channel?.close() }
        }
        return held
    }

    // Explicit teardown so we don't keep holding the binder / leak a callback proxy.
    @JvmStatic
    fun clearFrozenCallback() {
        val binder = frozenBinder ?: return
        frozenBinder = null
        // Any reflection failure, such as the callback type being absent so Class.forName throws,
        // is swallowed; the fields below are cleared either way.
        runCatching {
            val callbackClass = Class.forName("android.os.IBinder\$FrozenStateChangeCallback")
            val removeMethod = IBinder::class.java.getMethod("removeFrozenStateChangeCallback", callbackClass)
            frozenCallback?.let { removeMethod.invoke(binder, it) }
        }
        frozenCallback = null
        callbackExecutor?.shutdownNow()
        callbackExecutor = null
    }
}
