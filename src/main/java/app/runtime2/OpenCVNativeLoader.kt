/*
 * Loads the OpenCV native libraries and reports whether they can be used. ensureLoaded guards
 * loading with double-checked locking on a volatile flag. loadNativeLibs tries four strategies in
 * turn: absolute paths under nativeLibraryDir, System.loadLibrary, a reflective
 * OpenCVLoader.initDebug call, and OpenCVHelper with a proxied callback. It stops at the first
 * strategy after which isNativeReady succeeds. That probe builds and releases a Mat, so success
 * means Java code can reach OpenCV's native side.
 */
package app.runtime2

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import org.lormerex.lormerex.core.opencv.OpenCVHelper
import org.opencv.android.OpenCVLoader
import org.opencv.core.Mat
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object OpenCVNativeLoader {

    @Volatile
    private var loaded: Boolean = false

    fun ensureLoaded(wrapper: ContextWrapper): Boolean {
        // Fast path without locking; the flag alone is not trusted, so the Mat probe runs again on
        // every call.
        if (loaded && isNativeReady()) return true
        synchronized(this) {
            // Checked again inside the lock so that concurrent callers load only once.
            if (loaded && isNativeReady()) return true
            // A failed attempt stores false, so the next call retries every strategy.
            loaded = loadNativeLibs(wrapper)
            return loaded
        }
    }

    private fun loadNativeLibs(wrapper: ContextWrapper): Boolean {
        // 1) 直接从当前 nativeLibraryDir 绝对路径 load
        val dir = wrapper.applicationInfo?.nativeLibraryDir
        if (dir != null) {
            val cxx = File(dir, "libc++_shared.so")
            val ocv = File(dir, "libopencv_java4.so")

            Log.d(TAG, "nativeLibraryDir=$dir cxxExists=${cxx.isFile} ocvExists=${ocv.isFile}")

            // The C++ runtime is loaded before OpenCV. A failure is only logged, so the later
            // strategies still run.
            if (cxx.isFile) {
                runCatching { System.load(cxx.absolutePath) }.onFailure { e ->
                    Log.e(TAG, "load cxx absolute: ${e.message}")
                }
            } else {
                Log.w(TAG, "missing ${cxx.name} under nativeLibraryDir")
            }

            if (ocv.isFile) {
                runCatching { System.load(ocv.absolutePath) }.onFailure { e ->
                    Log.e(TAG, "load opencv absolute: ${e.message}")
                }
            } else {
                Log.w(TAG, "missing ${ocv.name} under nativeLibraryDir")
            }
        }

        // 2) 走 System.loadLibrary
        if (isNativeReady()) {
            Log.i(TAG, "OpenCV native verified via nativeLibraryDir")
            return true
        }
        runCatching {
            System.loadLibrary("c++_shared")
            System.loadLibrary("opencv_java4")
        }.onFailure { e ->
            Log.e(TAG, "loadLibrary chain: ${e.message}")
        }
        if (isNativeReady()) {
            Log.i(TAG, "OpenCV native verified via loadLibrary")
            return true
        }

        // 3) 反射 OpenCVLoader.initDebug()，失败忽略
        runCatching {
            val mid = OpenCVLoader::class.java.getMethod("initDebug")
            // The Boolean result is discarded; only the Mat probe below decides whether this step
            // worked.
            mid.invoke(null) as? Boolean == true
        }
        if (isNativeReady()) {
            Log.i(TAG, "OpenCV native verified via OpenCVLoader")
            return true
        }

        // 4) LormeRex6 自带的 OpenCVHelper，失败忽略
        runCatching { initViaHelper(wrapper) }
        if (isNativeReady()) {
            Log.i(TAG, "OpenCV native verified via OpenCVHelper")
            return true
        }

        Log.e(TAG, "OpenCV native NOT ready. Need both libc++_shared.so and libopencv_java4.so in APK. nativeLibraryDir=${wrapper.applicationInfo?.nativeLibraryDir}")
        return false
    }

    private fun initViaHelper(wrapper: ContextWrapper) {
        val helperClass = OpenCVHelper::class.java
        val callbackClass = OpenCVHelper.InitializeCallback::class.java
        val latch = CountDownLatch(1)
        val callback: Any = Proxy.newProxyInstance(
            callbackClass.classLoader,
            arrayOf(callbackClass),
            InitFinishHandler(latch)
        )
        val mid = helperClass.getMethod(
            "initIfNeeded",
            Context::class.java,
            callbackClass
        )
        // initIfNeeded 是静态方法，签名 (Context, InitializeCallback)
        mid.invoke(null, wrapper.applicationContext, callback)
        // Waits at most 8 seconds for onInitFinish. A timeout is not treated as an error, because
        // the caller's probe decides the outcome.
        latch.await(8, TimeUnit.SECONDS)
    }

    private fun isNativeReady(): Boolean {
        return try {
            // Built through reflection, so a failure to reach native code surfaces as a caught
            // Throwable rather than escaping.
            val mat = Mat::class.java.getConstructor().newInstance()
            // 释放探测用的 Mat，失败忽略
            runCatching { Mat::class.java.getMethod("release").invoke(mat) }
            true
        } catch (e: Throwable) {
            // Follows the cause chain to its deepest element, unwrapping reflection wrappers, so
            // the log shows the root failure.
            val cause = generateSequence(e) { it.cause }.last()
            Log.d(TAG, "probeMatNative failed: ${cause::class.java.simpleName}: ${cause.message}")
            false
        }
    }

    private const val TAG = "AutoJs6OpenCV"
}
