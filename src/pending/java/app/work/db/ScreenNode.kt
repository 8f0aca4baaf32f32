/*
 * Holds a work spec id, its generation and an integer system id, with value equality over all
 * three fields. toString labels the value SystemIdInfo.
 */
package app.work.db

class ScreenNode(
    @JvmField val workSpecId: String,
    @JvmField val generation: Int,
    @JvmField val systemId: Int
) {
    override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ScreenNode) {
            return false
        } else {
            if (workSpecId != other.workSpecId) {
                return false
            } else if (generation != other.generation) {
                return false
            } else {
                return systemId == other.systemId
            }
        }
    }

    override fun hashCode(): Int {
        // Folds the fields in order with factor 31. For example, a key hash h, generation 2 and
        // systemId 5 give (h*31+2)*31+5.
        return systemId.hashCode() + (workSpecId.hashCode() * 31 + generation) * 31
    }

    override fun toString(): String {
        return "SystemIdInfo(workSpecId=${workSpecId}, generation=${generation}, systemId=${systemId})"
    }
}
