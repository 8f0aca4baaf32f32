/*
 * Turns a stored AES-SIV key into a usable Aead. It builds a Tink AesSiv cipher from the key's
 * value bytes.
 */
package crypto.aessiv;

import app.keyset.Aead;
import app.keyset.KeyTypeManager;

import com.google.crypto.tink.shaded.protobuf.P_2;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.proto.AesSivKey;

import com.google.crypto.tink.subtle.AesSiv;

public final class AesSivPrimitiveFactory extends KeyTypeManager.PrimitiveFactory<Aead, AesSivKey> {
    public AesSivPrimitiveFactory(Class<Aead> cls) {
        super(cls);
    }

    @Override
    public final Object getPrimitive(P_2 message) throws GeneralSecurityException {
        AesSivKey key = (AesSivKey) message;
        // A new cipher object is made on every call.
        return new AesSiv(key.getKeyValue().m());
    }
}
