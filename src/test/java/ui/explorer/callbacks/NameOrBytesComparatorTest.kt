package ui.explorer.callbacks

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NameOrBytesComparatorTest {

    /** The byte case orders by length first, then by signed byte value. */
    @Test
    fun shorterArraysFirstThenSignedBytes() {
        val comparator = NameOrBytesComparator(1)
        assertTrue(comparator.compare(byteArrayOf(5), byteArrayOf(1, 1)) < 0)
        assertTrue(comparator.compare(byteArrayOf(0x80.toByte()), byteArrayOf(0)) < 0)
        assertEquals(0, comparator.compare(byteArrayOf(1, 2), byteArrayOf(1, 2)))
        val sorted = listOf(byteArrayOf(2, 0), byteArrayOf(9), byteArrayOf(1, 7)).sortedWith(comparator)
        assertEquals(listOf(listOf<Byte>(9), listOf<Byte>(1, 7), listOf<Byte>(2, 0)), sorted.map { it.toList() })
    }
}
