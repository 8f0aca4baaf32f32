/*
 * Callback that puts a bitmap and its file name into two shared holders and only then counts down
 * the latch, so a thread awaiting the latch finds both set.
 */
package com.garroro.app.service.scriptprocess

import android.graphics.Bitmap
import kotlin.jvm.functions.Function2
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class BitmapNameCapture(
    val bitmapHolder: Ref.ObjectRef<Bitmap?>,
    val nameHolder: Ref.ObjectRef<String?>,
    val latch: CountDownLatch,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(capturedBitmap: Any?, bitmapFileName: Any?) {
        bitmapHolder.element = capturedBitmap as Bitmap?
        nameHolder.element = bitmapFileName as String?
        latch.countDown()
    }
}
