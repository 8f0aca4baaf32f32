/*
 * Holds 24-bit colours at three bytes per pixel and creates the byte array only when a copy needs
 * it. Until then getColor returns defaultValue for every index, and allocate fills the new array
 * with that value so reads agree before and after allocation.
 */
package com.garroro.app.data.explore

import java.io.Serializable

/**
 * 每像素 3 字节（低 24 位颜色）的缓冲；分配之前所有像素都视为 [defaultValue]。
 */
internal class PixelBuffer {
    @JvmField
    var data: Serializable? = null // byte[]（每像素 3 字节）或 setSource 设入的 String

    @JvmField
    var defaultValue = 0

    @JvmField
    var size = 0

    constructor(defaultValue: Int, size: Int)  {
        this.defaultValue = defaultValue
        this.size = size
    }

    constructor()

    fun copyTo(srcPos: Int, otherBuffer: PixelBuffer, destPos: Int, length: Int) {
        // When neither buffer is allocated and the whole buffer is copied, passing on the default
        // value has the same effect as copying the bytes.
        if (data == null && otherBuffer.data == null && srcPos == 0 && destPos == 0 && length == size) {
            otherBuffer.defaultValue = defaultValue
            return
        }
        allocate()
        otherBuffer.allocate()
        // Pixel positions scale by three, so srcPos 2 starts at byte 6.
        System.arraycopy(data as ByteArray, srcPos * 3, otherBuffer.data as ByteArray, destPos * 3, length * 3)
    }

    fun allocate() {
        if (data != null) return
        data = ByteArray(size * 3)
        for (i in 0 until size) setColor(i, defaultValue)
    }

    fun getColor(i: Int): Int {
        val d = data ?: return defaultValue
        val arr = d as ByteArray
        val p = i * 3
        // Bytes are stored low to high, so 0x123456 is stored as 0x56, 0x34, 0x12.
        return ((arr[p].toInt() and 0xFF)
                or ((arr[p + 1].toInt() and 0xFF) shl 8)
                or ((arr[p + 2].toInt() and 0xFF) shl 16))
    }

    fun setSource(source: String?) {
        if (data == source) return
        data = source
        size = 0
    }

    fun setColor(i: Int, color: Int) {
        // Requires data to be an allocated byte array, so allocate must run first.
        val arr = data as ByteArray
        val p = i * 3
        arr[p] = (color and 0xFF).toByte()
        arr[p + 1] = ((color shr 8) and 0xFF).toByte()
        arr[p + 2] = ((color shr 16) and 0xFF).toByte()
    }
}
