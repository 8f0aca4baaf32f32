// Stand-in for the app's device-attestation client (hardware key attestation against the
// maker's licence server), which is not in the tree. This machine has no attestation: the client
// reports itself unavailable, grants no capability token, solves no challenge and signs nothing,
// so every server step that requires attestation stays refused.
package app.share

class AttestationClient {
    enum class AttestationStatus { OK, INELIGIBLE, FAILED }

    /** A challenge the server sent with an "attestRequired" error. */
    data class Challenge(val challenge: String, val challengeId: String)

    fun isAvailable(): Boolean = false

    /** The settings the licence exec gateway (app.license.AppComponent) fetches for a licence; no caller reads a field. */
    class Settings

    /** A capability token and its time for [scope], or null when none can be had. */
    fun requestCapability(
        deviceId: String,
        packageName: String,
        scope: String,
        ticket: String,
        sponsorChainId: String,
        addonPkg: String,
    ): Pair<String, Long>? = null

    fun parseChallenge(err: String?, challenge: String?, challengeId: String?): Challenge? =
        if (err == "attestRequired" && !challenge.isNullOrBlank() && !challengeId.isNullOrBlank()) {
            Challenge(challenge, challengeId)
        } else {
            null
        }

    fun solveChallenge(deviceId: String, packageName: String, challenge: String, challengeId: String): AttestationStatus =
        AttestationStatus.INELIGIBLE

    fun resetAttestation() {}

    /** What healing an exec-issue challenge gave: retry as before, retry as attested, or denied. */
    enum class HealResult { RETRY, ATTESTED, DENIED }

    /** Whether this device has passed attestation for the exec chain; never here. */
    fun isAttested(): Boolean = false

    fun markAttested() {}

    fun challengeOf(err: String?, challenge: String?, challengeId: String?): Challenge? =
        parseChallenge(err, challenge, challengeId)

    /** Nothing can answer a challenge on this machine, so healing is always denied. */
    fun heal(packageName: String, challenge: String, challengeId: String): HealResult = HealResult.DENIED

    fun bindingKey(): String? = null

    fun sign(ts: Long, grant: String, senderDevice: String, receiverDevice: String, keyWrapped: String): String? = null
}
