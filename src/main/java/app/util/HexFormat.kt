package app.util

/** Lower-case hexadecimal, two digits per byte. */
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it.toInt() and 0xff) }
