/*
 * Turns a parsed envelope key into an AEAD: the KEK URI selects a KMS client and its AEAD for that
 * URI, which then seals the data keys that KmsEnvelopeAead generates for each message from the
 * key's DEK template.
 */
package crypto.aead;

import app.keyset.AeadPrimitive;
import app.keyset.KmsClientRegistry;

import proto.ClientHandlerCoroutine;

import kms.KmsAead;

import java.security.GeneralSecurityException;

public final class KmsEnvelopeAeadPrimitiveFactory extends U4.f_2.b_2<AeadPrimitive, ClientHandlerCoroutine> {
  public KmsEnvelopeAeadPrimitiveFactory(Class<AeadPrimitive> primitiveClass) {
    super(primitiveClass);
  }

  @Override
  public AeadPrimitive a(ClientHandlerCoroutine key) throws GeneralSecurityException {
    String mainKeyUri = key.getParams().getKekUri();
    KmsAead kmsAead = KmsClientRegistry.getKmsClient(mainKeyUri).getAead(mainKeyUri);
    return new KmsEnvelopeAead(key.getParams().getDekTemplate(), kmsAead);
  }
}
