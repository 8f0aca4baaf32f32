/*
 * Builds the AEAD primitive for an XChaCha20Poly1305 key by handing its key bytes to
 * PairingException; this factory does not check the key length itself.
 */
package crypto.aead;

import app.keyset.AeadPrimitive;

import proto.ExplorerCrawlController;

import subtle.PairingException;

import java.security.GeneralSecurityException;

/**
 * 由 XChaCha20Poly1305 密钥创建 AEAD 原语。
 */
public final class XChaCha20Poly1305PrimitiveFactory extends U4.f_2.b_2<AeadPrimitive, ExplorerCrawlController> {

  public XChaCha20Poly1305PrimitiveFactory(Class<AeadPrimitive> primitiveClass) {
    super(primitiveClass);
  }

  @Override
  public AeadPrimitive a(ExplorerCrawlController key) throws GeneralSecurityException {
    return new PairingException(key.getKeyValue().m());
  }
}
