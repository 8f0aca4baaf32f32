package helper

/** True for exactly 64 lower-case hex digits, the form of a helper nonce. */
fun isHex64(value: String): Boolean = value.length == 64 && value.all { it in "0123456789abcdef" }
