package pairing

/** What a completed ADB pairing returns (PairingClient2.authenticate); its caller reads nothing of it. */
class PairingResult
