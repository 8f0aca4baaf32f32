/*
 * Exposes screen capture and capture-permission control to another process over a binder
 * interface, with every reply encoded as a status code plus a short text detail. Each entry point
 * first checks the caller through the controller, then works on state that the controller shares
 * across calls, all keyed by the session string: the last-active time, the in-flight capture flags
 * and the pool of stream read ends. A capture hands back a pipe read end plus a numeric token, and
 * a later releaseStream with that token or a clearSession for the session frees what the pool
 * holds. The control call either prepares a capture source, possibly blocking for user consent, or
 * releases the projection.
 */
package com.garroro.app.service.scriptprocess

import android.graphics.Bitmap
import android.os.Binder
import android.os.ParcelFileDescriptor
import android.util.Log
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.garroro.app.ui.component.scrollstep.ScrollStepProjection
import projection.ProjectionPermission
import threading.NamedThreads
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// IStreamSink 的 binder 实现：capture / control / clearSession / releaseStream，每次调用先经 controller 校验调用方。
//
// capture：校验参数 → 标记会话忙(已忙则 EAGAIN) → ScreenCapture.capture → 可选缩放 → 压缩 →
// 创建管道，读端登记到流池并随结果返回，写端由后台线程写入压缩字节。宽高均须在 [0,8192] 内，否则 INVALID_SIZE。
class StreamSinkStub(private val controller: AutomationBridgeExecutor) : StreamSink.Stub() {
    /**
     * Status codes in the returned handle: 2 for a rejected caller or bad options, 4 for busy or
     * resource failures (EAGAIN, EFBIG, EPIPE_SETUP, EMFILE), the capture's own code on capture
     * failure, and 0 on success with the byte count, token and read descriptor.
     */
    override fun capture(session: String?, options: String?): ScriptSessionHandle {
        val uid = Binder.getCallingUid()
        val pid = Binder.getCallingPid()
        if (!controller.isCallerAllowed(uid, pid)) {
            Log.w("ZhiliuAutomationSink", "streamSink capture rejected uid=${Binder.getCallingUid()}")
            return ScriptSessionHandle(2, "DENIED", "", 0, 0, 0L, 0, null)
        }
        val parsed = run {
            when (val v = CommandValidator.parseAllowedObject(session, options, CommandValidator.captureKeys)) {
                null -> InvalidResult("INVALID_ARGS")
                else -> {
                    val fmtJv = v.get("format")
                    // For each option, a missing key or JSON null takes the default, but a present
                    // value of the wrong type yields that option's error code instead of the
                    // default.
                    val format = if (fmtJv == null || fmtJv is JsonNull) "png"
                    else CommandValidator.optionalStringArg(v, "format") ?: return@run InvalidResult("INVALID_FORMAT")
                    val compressFormat = CommandValidator.imageFormats[format.lowercase(Locale.ROOT)]
                        ?: return@run InvalidResult("INVALID_FORMAT")
                    val qualityJv = v.get("quality")
                    val quality = if (qualityJv == null || qualityJv is JsonNull) 100
                    else CommandValidator.optionalInt32(v, "quality") ?: return@run InvalidResult("INVALID_QUALITY")
                    if (quality !in 1..100) return@run InvalidResult("INVALID_QUALITY")
                    val modeJv = v.get("mode")
                    val mode = if (modeJv == null || modeJv is JsonNull) "auto"
                    else CommandValidator.optionalStringArg(v, "mode") ?: return@run InvalidResult("INVALID_MODE")
                    if (mode.lowercase(Locale.ROOT) !in CommandValidator.accessModes) return@run InvalidResult("INVALID_MODE")
                    // width/height 可省略(省略即 0，不缩放)；上限 8192，防止超大尺寸导致 OOM。
                    val widthJv = v.get("width")
                    val width = if (widthJv == null || widthJv is JsonNull) 0
                    else CommandValidator.optionalInt32(v, "width") ?: return@run InvalidResult("INVALID_SIZE")
                    val heightJv = v.get("height")
                    val height = if (heightJv == null || heightJv is JsonNull) 0
                    else CommandValidator.optionalInt32(v, "height") ?: return@run InvalidResult("INVALID_SIZE")
                    // A size of 0 means that side is not fixed, so 0x0 leaves the bitmap unscaled.
                    if (width !in 0..8192 || height !in 0..8192) return@run InvalidResult("INVALID_SIZE")
                    Ok(
                        CommandValidator.CaptureRequest(
                            compressFormat,
                            quality,
                            mode.lowercase(Locale.ROOT),
                            width,
                            height,
                        )
                    )
                }
            }
        }
        val req = when (parsed) {
            is InvalidResult -> return ScriptSessionHandle(2, parsed.detail, "", 0, 0, 0L, 0, null)
            is Ok -> parsed.value
        }
        // A null session becomes the empty-string key, so all callers without a session share one
        // busy flag and one pool entry.
        val sessionSafe = session ?: ""
        // The last-active time is stamped only after validation passes, so rejected or malformed
        // requests do not refresh a session.
        controller.sessionLastActive[sessionSafe] = System.currentTimeMillis()
        val guard = controller.captureBusy
        val format = req.format
        // 忙标记只覆盖截屏本身，截屏结束即清除。
        if (guard.inFlight.putIfAbsent(sessionSafe, true) != null) {
            Log.w("ZhiliuAutomationSink", "streamSink capture EAGAIN session=${sessionSafe.take(64)}")
            return ScriptSessionHandle(4, "EAGAIN", format, 0, 0, 0L, 0, null)
        }
        val outcome = try {
            ScreenCapture.capture(
                controller.context,
                if (req.mode == "a11y") ScreenCapture.CaptureMode.A11Y else ScreenCapture.CaptureMode.AUTO
            )
        } finally {
            // The finally block clears the flag even if the capture throws, so a failed capture
            // cannot leave the session stuck returning EAGAIN.
            guard.inFlight.remove(sessionSafe)
        }
        val bitmap = when (outcome) {
            is ScreenCapture.CaptureOutcome.Failure -> {
                val safeDetail = outcome.detail.take(120)
                Log.w("ZhiliuAutomationSink", "streamSink capture failed code=${outcome.code} detail=$safeDetail")
                return ScriptSessionHandle(outcome.code, outcome.detail, format, 0, 0, 0L, 0, null)
            }
            is ScreenCapture.CaptureOutcome.Success -> outcome.bitmap
        }
        val sized = if (req.width > 0 || req.height > 0) {
            val ow = bitmap.width
            val oh = bitmap.height
            // A bitmap with a zero side skips scaling, which also keeps the aspect-ratio division
            // below from dividing by zero.
            if (ow > 0 && oh > 0) {
                var tw = req.width
                var th = req.height
                // 只给出一边时按原图比例推算另一边
                if (tw <= 0 || th <= 0) {
                    if (tw > 0) {
                        // Example: a 1080x2400 source with width 540 and height 0 gives th =
                        // 2400*540/1080 = 1200; the Long product avoids Int overflow, and
                        // coerceAtLeast(1) turns a ratio that rounds down to 0 into 1.
                        th = (oh.toLong() * tw / ow).toInt().coerceAtLeast(1)
                    } else {
                        tw = (ow.toLong() * th / oh).toInt().coerceAtLeast(1)
                    }
                }
                if (tw != ow || th != oh) {
                    // If scaling throws, the original bitmap is used at its own size, and the
                    // returned width and height then report that size.
                    runCatching { Bitmap.createScaledBitmap(bitmap, tw, th, true) }.getOrDefault(bitmap)
                } else {
                    bitmap
                }
            } else {
                bitmap
            }
        } else {
            bitmap
        }
        // Only the exact value "jpeg" selects JPEG; every other format string is compressed as
        // PNG.
        val compressFormat = if (format == "jpeg") Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
        val stream = ByteArrayOutputStream()
        val compressed = runCatching { sized.compress(compressFormat, req.quality, stream) }.getOrDefault(false)
        val maxBytes = 64 * 1024 * 1024
        // A failed compression or output larger than 64 MiB both leave bytes null, which is
        // reported as EFBIG.
        val bytes = if (compressed) stream.toByteArray().takeIf { it.size <= maxBytes.toLong() } else null
        val width = sized.width
        val height = sized.height
        // The source is recycled only when scaling produced a separate bitmap, since sized may be
        // the same object.
        if (sized !== bitmap) {
            runCatching { bitmap.recycle() }
        }
        if (bytes == null) {
            runCatching { sized.recycle() }
            return ScriptSessionHandle(4, "EFBIG", format, width, height, 0L, 0, null)
        }
        // 读端登记到流池并交给调用方，写端交给后台线程写入压缩字节。
        val descriptors = try {
            ParcelFileDescriptor.createReliablePipe()
        } catch (e: IOException) {
            runCatching { sized.recycle() }
            return ScriptSessionHandle(4, "EPIPE_SETUP", format, width, height, 0L, 0, null)
        }
        val read = descriptors[0]
        val write = descriptors[1]
        // When the pool refuses the read end, both pipe ends are closed here because nothing else
        // owns them yet.
        val token = controller.streamPool.register(sessionSafe, read) ?: run {
            runCatching { read.close() }
            runCatching { write.close() }
            runCatching { sized.recycle() }
            Log.w("ZhiliuAutomationSink", "streamSink capture EMFILE session=${sessionSafe.take(64)}")
            return ScriptSessionHandle(4, "EMFILE", format, width, height, 0L, 0, null)
        }
        // The compressed bytes are already copied out, so the bitmap can be recycled before the
        // write thread starts.
        runCatching { sized.recycle() }
        // The write end and the byte array pass to the background task, and the caller gets the
        // read end, so the binder call returns without waiting for the pipe to drain.
        NamedThreads.start("ZhiliuStreamWrite", StreamWriteTask(this, write, bytes))
        Log.i("ZhiliuAutomationSink", "streamSink capture ok ${width}x$height bytes=${bytes.size} session=${sessionSafe.take(64)}")
        return ScriptSessionHandle(0, "", format, width, height, bytes.size.toLong(), token, read)
    }

    override fun clearSession(session: String?) {
        val uid = Binder.getCallingUid()
        val pid = Binder.getCallingPid()
        if (!controller.isCallerAllowed(uid, pid)) {
            Log.w("ZhiliuAutomationSink", "streamSink clearSession rejected uid=${Binder.getCallingUid()}")
            return
        }
        val sessionSafe = session ?: ""
        controller.streamPool.clearSession(sessionSafe)
        // Clearing also drops the session's busy flag and last-active entry, so a later capture
        // for the same session starts fresh.
        controller.captureBusy.inFlight.remove(sessionSafe)
        controller.sessionLastActive.remove(sessionSafe)
        Log.i("ZhiliuAutomationSink", "streamSink clearSession session=${sessionSafe.take(64)}")
    }

    override fun releaseStream(writeToken: Int) {
        val uid = Binder.getCallingUid()
        val pid = Binder.getCallingPid()
        if (!controller.isCallerAllowed(uid, pid)) {
            Log.w("ZhiliuAutomationSink", "streamSink releaseStream rejected uid=${Binder.getCallingUid()}")
            return
        }
        // Release is by token alone; the session is not checked here, so the pool decides what the
        // token refers to.
        controller.streamPool.release(writeToken)
    }

    /**
     * Replies are JSON strings: 2 for a rejected caller, bad options or an unknown op, 3 when
     * prepare fails, 5 when consent times out, and 0 with a result object on success.
     */
    override fun control(session: String?, options: String?): String {
        val uid = Binder.getCallingUid()
        val pid = Binder.getCallingPid()
        if (!controller.isCallerAllowed(uid, pid)) {
            Log.w("ZhiliuAutomationSink", "streamSink control rejected uid=${Binder.getCallingUid()}")
            return ControlResponse.error(2, "DENIED")
        }
        val parsed = when (val v = CommandValidator.parseAllowedObject(session, options, CommandValidator.controlKeys)) {
            null -> InvalidResult("INVALID_ARGS")
            else -> {
                val op = CommandValidator.optionalStringArg(v, "op")
                // A missing op or one outside the allowed set is UNKNOWN_OP; any accepted op other
                // than "prepare" takes the release branch below.
                if (op != null && op in CommandValidator.controlOps) {
                    Ok(CommandValidator.ControlRequest(op))
                } else {
                    InvalidResult("UNKNOWN_OP")
                }
            }
        }
        val req = when (parsed) {
            is InvalidResult -> return ControlResponse.error(2, parsed.detail)
            is Ok -> parsed.value
        }
        val sessionSafe = session ?: ""
        controller.sessionLastActive[sessionSafe] = System.currentTimeMillis()
        if (req.op == "prepare") {
            val context = controller.context
            // 优先无障碍截屏，其次已有的录屏授权，否则申请录屏授权并最多等待 60 秒。
            val result = if (ScreenCapture.isA11yCaptureAvailable()) {
                PrepareReady("a11y")
            } else if (ScrollStepProjection.isActive()) {
                PrepareReady("projection")
            } else {
                val latch = CountDownLatch(1)
                // These locals are written from the permission callback and read after await; the
                // latch's countDown/await pairing makes those writes visible to this thread.
                var granted = false
                var denialCode: String? = null
                val requestError = runCatching {
                    ProjectionPermission.request({ ok: Boolean, code: String? ->
                        granted = ok
                        denialCode = code
                        latch.countDown()
                    }, context)
                }.exceptionOrNull()
                if (requestError != null) {
                    Log.w("ZhiliuStreamCapture", "prepare failed: " + requestError.message)
                    PrepareFailed(requestError.message ?: "EAUTH")
                } else {
                    // An interrupted wait is caught and treated like a timeout.
                    val completed = runCatching { latch.await(60000L, TimeUnit.MILLISECONDS) }.getOrDefault(false)
                    if (!completed) {
                        PrepareTimedOut(0)
                    } else if (!granted) {
                        PrepareFailed(denialCode ?: "EAUTH_DENIED")
                    } else if (!ScrollStepProjection.isActive() && !ScreenCapture.isA11yCaptureAvailable()) {
                        PrepareFailed("EAUTH_UNAVAILABLE")
                    } else {
                        // When both sources are available after the grant, accessibility capture
                        // is reported, matching the preference order above.
                        PrepareReady(if (!ScreenCapture.isA11yCaptureAvailable()) "projection" else "a11y")
                    }
                }
            }
            return when (result) {
                is PrepareReady -> {
                    val root = JsonObject()
                    root.addProperty("code", 0)
                    val payload = JsonObject()
                    payload.addProperty("ok", true)
                    payload.addProperty("mode", result.mode)
                    root.add("result", payload)
                    root.toString()
                }
                is PrepareFailed -> ControlResponse.error(3, result.code)
                is PrepareTimedOut -> ControlResponse.error(5, "EAUTH_TIMEOUT")
            }
        } else {
            val releaseError = runCatching { ScrollStepProjection.release() }.exceptionOrNull()
            if (releaseError != null) {
                Log.w("ZhiliuStreamCapture", "release projection failed: " + releaseError.message)
            }
            // Release always reports done; a failure is only logged, so the caller cannot tell it
            // apart from success.
            return "{\"code\":0,\"result\":{\"done\":true}}"
        }
    }
}
