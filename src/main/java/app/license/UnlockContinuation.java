/*
 * Keeps the suspended state of LicenseRepo.unlockLicense across its several suspension points,
 * with the license key, payload bytes, decoded ticket and an expiry value in fields. It resumes by
 * saving the incoming value, flagging label and calling unlockLicense again with this
 * continuation.
 */
package app.license;

import app.license2.LicenseException;
import com.garroro.app.data.share.LicenseTicketCodec;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

/**
 * unwrapLicenseKey 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.LicenseRepositoryImpl", f = "LicenseRepositoryImpl.kt", l = {139, 146, 153}, m = "unlock")
public final class UnlockContinuation extends ContinuationImpl {
    // Locals of unlockLicense, including the key, payload bytes and decoded ticket, are kept
    // here across suspension points.
    public Object state;
    public Object result;
    public int label;
    public String licenseKey;
    public Object payloadBytes;
    public LicenseTicketCodec.TicketPayload ticket;
    public final LicenseRepo repository;

    // Primitive long, so it holds 0 until assigned.
    public long expiresAt;

    public UnlockContinuation(LicenseRepo repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        // label 2 becomes 0x80000002, keeping the state number under the sign bit.
        label = newLabel;
        return repository.unlockLicense(null, this);
    }
}
