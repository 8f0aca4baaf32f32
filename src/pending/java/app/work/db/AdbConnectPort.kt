/*
 * Pairs a preference key with an optional long value, with equality and hashing over both fields.
 */
package app.work.db

class AdbConnectPort(@JvmField val key: String, @JvmField val value: Long?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is AdbConnectPort) {
            return false
        } else {
            if (key != other.key) {
                return false
            } else {
                return value == other.value
            }
        }
    }

    override fun hashCode(): Int {
        val keyHash: Int = key.hashCode() * 31
        val value: Long? = value
        // A null value adds 0, so a pair with key k and no value hashes to k.hashCode() * 31.
        return keyHash + (if (value == null) 0 else value.hashCode())
    }

    override fun toString(): String {
        return "Preference(key=" + key + ", value=" + value + ")"
    }
}
