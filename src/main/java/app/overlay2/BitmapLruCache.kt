package app.overlay2

import android.graphics.Bitmap
import java.util.LinkedHashMap

/**
 * With accessOrder set to true, eviction drops the least recently used sprite instead of the first
 * one inserted.
 */
class BitmapLruCache<K, V>(
    initialCapacity: Int,
    loadFactor: Float,
    accessOrder: Boolean
) : LinkedHashMap<K, V>(initialCapacity, loadFactor, accessOrder) {

    // Drops the eldest entry once more than 20 bitmaps are held
    override fun removeEldestEntry(
        eldest: MutableMap.MutableEntry<K, V>
    ): Boolean = size > 20

}
