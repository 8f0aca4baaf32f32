/*
 * Builds a D_2 from a C_2 through builders. For each key entry, a separate builder receives the
 * type URL, output prefix type, status and key id, is built, and the result is appended to the
 * outer builder.
 */
package app.keyset;

import b5.C_2;
import b5.D_2;
import b5.I_2;
import b5.z_2;

import com.google.crypto.tink.shaded.protobuf.w_2;

import java.nio.charset.Charset;

/**
 * Copies the primary key id and every key entry of a C_2 into a new D_2.
 */
public final class KeysetProtoConverter {

    public static final int UNSET_ID;

    static {
        UNSET_ID = 0;
        Charset.forName("UTF-8");
    }

    public static D_2 toKeyset(C_2 keysetInfo) {
        w_2.a_2 KeyBuilder = D_2.w();
        int primaryKeyId = keysetInfo.y();
        // Every write follows the same pattern: l() on the builder first, then a static setter on
        // its r field.
        KeyBuilder.l();
        D_2.t((D_2) KeyBuilder.r, primaryKeyId);
        for (C_2.b_2 keyInfo : keysetInfo.x()) {
            w_2.a_2 keysetKeyBuilder = D_2.b_2.y();
            String typeUrl = keyInfo.x().y();
            keysetKeyBuilder.l();
            D_2.b_2.t((D_2.b_2) keysetKeyBuilder.r, typeUrl);
            z_2 outputPrefixType = keyInfo.A();
            keysetKeyBuilder.l();
            D_2.b_2.v((D_2.b_2) keysetKeyBuilder.r, outputPrefixType);
            I_2 status = keyInfo.z();
            keysetKeyBuilder.l();
            D_2.b_2.u((D_2.b_2) keysetKeyBuilder.r, status);
            int keyId = keyInfo.y();
            keysetKeyBuilder.l();
            D_2.b_2.w((D_2.b_2) keysetKeyBuilder.r, keyId);
            D_2.b_2 key = (D_2.b_2) keysetKeyBuilder.i();
            KeyBuilder.l();
            D_2.u((D_2) KeyBuilder.r, key);
        }
        // With no key entries, the result carries only the primary key id.
        return (D_2) KeyBuilder.i();
    }

}
