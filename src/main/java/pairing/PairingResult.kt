package pairing

/** What a completed ADB pairing returns (AdbPairingClient.authenticate); its caller reads nothing of it. */
class PairingResult
