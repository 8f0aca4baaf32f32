/*
 * Models what the share sheet shows for one project: packing options with whether each can be
 * toggled, app metadata for the pack, allowed share channels, and project-pair publishing status.
 * It overrides the data-class equality so that two states built from separately allocated but
 * identical payload arrays compare equal and hash alike. isIdle is derived only from whether a
 * payload is present.
 */
package app.ui.screen

import com.garroro.app.domain.model.ProtectionLevel
import pair.ProjectPair

/**
 * UI state of the share sheet.
 *
 * [packedPayload] is compared by content in [equals] and [hashCode].
 */
data class ShareSheetState(
    val project:                ConsoleProjectItem,
    val packedPayload:          ByteArray?,
    val packedAppId:            String?,
    val obfuscateScripts:       Boolean,
    val canToggleObfuscation:   Boolean,
    val protectionLevel:        ProtectionLevel,
    val canToggleProtection:    Boolean,
    val serverCoupled:          Boolean,
    val canToggleServerCoupled: Boolean,
    val attestRequired:         Boolean,
    val isPacking:              Boolean,
    val packAppName:            String = "",
    val packVersion:            String = "1.0.0",
    val packIconUri:            String? = null,
    val allowBtShare:           Boolean = true,
    val allowLanShare:          Boolean = true,
    val allowPairNewDevice:     Boolean = true,
    val projectPair:            ProjectPair? = null,
    val projectPairPublishing:  Boolean = false,
    val projectPairError:       String? = null,
) {
    /** True while nothing has been packed yet. */
    val isIdle: Boolean
        get() = packedPayload == null

    /**
     * When a constructor property is added, it must also be added here and in hashCode, or
     * equality will ignore it while copy and toString still include it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareSheetState) return false
        // Each non-array property is compared with its own equals, and the first mismatch ends the
        // check.
        if (project != other.project ||
            packedAppId != other.packedAppId ||
            obfuscateScripts != other.obfuscateScripts ||
            canToggleObfuscation != other.canToggleObfuscation ||
            protectionLevel != other.protectionLevel ||
            canToggleProtection != other.canToggleProtection ||
            serverCoupled != other.serverCoupled ||
            canToggleServerCoupled != other.canToggleServerCoupled ||
            attestRequired != other.attestRequired ||
            isPacking != other.isPacking ||
            packAppName != other.packAppName ||
            packVersion != other.packVersion ||
            packIconUri != other.packIconUri ||
            allowBtShare != other.allowBtShare ||
            allowLanShare != other.allowLanShare ||
            allowPairNewDevice != other.allowPairNewDevice ||
            projectPair != other.projectPair ||
            projectPairPublishing != other.projectPairPublishing ||
            projectPairError != other.projectPairError
        ) return false
        // Equal here only when both payloads are null; a null payload never equals a non-null one.
        if (packedPayload == null) return other.packedPayload == null
        // This payload is non-null at this point, so a null payload on the other side means the
        // states differ.
        val otherPayload = other.packedPayload ?: return false
        // Compares length and every byte, so two distinct arrays holding [1, 2] are equal, whereas
        // == on arrays would compare references.
        return packedPayload.contentEquals(otherPayload)
    }

    /**
     * Each equals comparison has a matching term here, so states that compare equal always produce
     * the same hash.
     */
    override fun hashCode(): Int {
        var result = project.hashCode()
        // A null payload adds 0, the same treatment the other nullable properties get below.
        result = 31 * result + (packedPayload?.contentHashCode() ?: 0)
        result = 31 * result + (packedAppId?.hashCode() ?: 0)
        result = 31 * result + obfuscateScripts.hashCode()
        result = 31 * result + canToggleObfuscation.hashCode()
        result = 31 * result + protectionLevel.hashCode()
        result = 31 * result + canToggleProtection.hashCode()
        result = 31 * result + serverCoupled.hashCode()
        result = 31 * result + canToggleServerCoupled.hashCode()
        result = 31 * result + attestRequired.hashCode()
        result = 31 * result + isPacking.hashCode()
        result = 31 * result + packAppName.hashCode()
        result = 31 * result + packVersion.hashCode()
        result = 31 * result + (packIconUri?.hashCode() ?: 0)
        result = 31 * result + allowBtShare.hashCode()
        result = 31 * result + allowLanShare.hashCode()
        result = 31 * result + allowPairNewDevice.hashCode()
        result = 31 * result + (projectPair?.hashCode() ?: 0)
        result = 31 * result + projectPairPublishing.hashCode()
        result = 31 * result + (projectPairError?.hashCode() ?: 0)
        // The repeated multiply-and-add may overflow Int, which simply wraps around without
        // throwing.
        return result
    }
}
