/*
 * Contract for one attestation request: five inputs plus a continuation frame, returning Object
 * and possibly throwing StepTicketException or NoSuchAlgorithmException.
 */
package app.share;

import java.security.NoSuchAlgorithmException;

public interface AttestationRequester {
    Object requestAttestation(
        String oldToken, String proof, String ticket, String art,
        long nonce, kotlin.coroutines.jvm.internal.ContinuationImpl continuation)
        throws StepTicketException, NoSuchAlgorithmException;
}
