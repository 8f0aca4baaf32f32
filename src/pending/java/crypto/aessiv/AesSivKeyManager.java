/*
 * Key manager for AES-SIV keys. Its key factory makes new keys from random bytes of the size the
 * format asks for. It also parses formats and keys from byte strings and checks that a format or a
 * key holds exactly 64 bytes. A key must also pass the shared version check.
 */
package crypto.aessiv;

import app.keyset.KeyTypeManager;

import com.google.crypto.tink.shaded.protobuf.P_2;
import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.o_2;
import com.google.crypto.tink.shaded.protobuf.w_2;
import com.google.crypto.tink.shaded.protobuf.z_2;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import com.google.crypto.tink.proto.AesSivKey;
import com.google.crypto.tink.proto.AesSivKeyFormat;
import com.google.crypto.tink.proto.KeyData;

import subtle.KeyVersions;
import com.google.crypto.tink.subtle.Random;

public final class AesSivKeyManager extends KeyTypeManager {
    public AesSivKeyManager(Class<AesSivKey> cls, KeyTypeManager.PrimitiveFactory[] factories) {
        super(cls, factories);
    }

    @Override
    public final String getKeyType() {
        // The type URL under which this manager's keys are stored and looked up.
        return "type.googleapis.com/google.crypto.tink.AesSivKey";
    }

    @Override
    public final KeyTypeManager.KeyFactory<AesSivKeyFormat, AesSivKey> keyFactory() {
        // Handles key formats. It parses them, checks the size rule and creates keys from them.
        return new KeyTypeManager.KeyFactory(AesSivKeyFormat.class) {
            @Override
            public final Object createKey(P_2 message) throws GeneralSecurityException {
                AesSivKeyFormat format = (AesSivKeyFormat) message;
                // createKey does not check the size itself. The 64-byte rule lives in
                // validateKeyFormat below.
                w_2.a_2 builder = AesSivKey.newBuilder();
                // The length comes straight from the format. A format asking for 64 yields 64
                // random bytes.
                byte[] keyBytes = Random.randBytes(format.getKeySize());
                h_2.f_2 keyValue = h_2.c(0, keyBytes.length, keyBytes);
                builder.l();
                AesSivKey.u((AesSivKey) builder.r, keyValue);
                AesSivKeyManager.this.getClass();
                builder.l();
                AesSivKey.t((AesSivKey) builder.r);
                return (AesSivKey) builder.i();
            }

            @Override
            public final P_2 parseKeyFormat(h_2 byteString) throws z_2 {
                return AesSivKeyFormat.parseFrom(byteString, o_2.a());
            }

            @Override
            public final void validateKeyFormat(P_2 message) throws GeneralSecurityException {
                AesSivKeyFormat format = (AesSivKeyFormat) message;
                // Only exactly 64 bytes is accepted. Sizes such as 32 or 48 are rejected with the
                // size in the message.
                if (format.getKeySize() != 64) {
                    throw new InvalidAlgorithmParameterException("invalid key size: " + format.getKeySize()
                            + ". Valid keys must have 64 bytes.");
                }
            }
        };
    }

    @Override
    public final KeyData.KeyMaterialType keyMaterialType() {
        // AES-SIV keys are secret symmetric material.
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    @Override
    public final P_2 parseKey(h_2 byteString) throws z_2 {
        return AesSivKey.parseFrom(byteString, o_2.a());
    }

    @Override
    public final void validateKey(P_2 message) throws GeneralSecurityException {
        AesSivKey key = (AesSivKey) message;
        // The version is checked before the length, so a bad version fails even when the length is
        // correct.
        KeyVersions.validate(key.getVersion());
        // A stored key whose value is not 64 bytes long, such as a 32-byte value, is rejected.
        if (key.getKeyValue().size() != 64) {
            throw new InvalidKeyException("invalid key size: " + key.getKeyValue().size() + ". Valid keys must have 64 bytes.");
        }
    }
}
