/*
 * Envelope encryption: each encrypt generates a fresh data key from the stored key template, seals
 * the payload with it, and seals the data key itself with dekAead. The output is a four-byte
 * length of the sealed data key, then the sealed data key, then the payload ciphertext; decrypt
 * splits that layout, unseals the data key and opens the payload.
 */
package crypto.aead;

import app.keyset.AeadPrimitive;
import app.keyset.KeyManagerEntry;
import app.keyset.KeysetRegistry;

import proto.ConnectStatus;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * KMS 信封 AEAD 加密原语实现
 */
public final class KmsEnvelopeAead implements AeadPrimitive {
  public final ConnectStatus key;
  public final AeadPrimitive dekAead;

  public static final byte[] EMPTY = new byte[0];

  public KmsEnvelopeAead(ConnectStatus key, AeadPrimitive dekAead) {
    this.key = key;
    this.dekAead = dekAead;
  }

  @Override
  public byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
      throws GeneralSecurityException {
    // 在注册表锁内按 DEK 模板生成新的数据密钥
    MessageLite dekKey;
    // Lookup, the new-key permission check and key generation all run under the KeysetRegistry
    // class monitor, so other code locking the same monitor cannot interleave with them.
    synchronized (KeysetRegistry.class) {
      KeyManagerEntry keyManager =
          KeysetRegistry.getKeyManagerContainer(key.getTypeUrl()).getKeyManager();
      if (!(Boolean) KeysetRegistry.newKeyAllowed.get(key.getTypeUrl())) {
        throw new GeneralSecurityException(
            "newKey-operation not permitted for key type " + key.getTypeUrl());
      }
      ByteString serializedKeyFormat = key.getValue();
      try {
        U4.f_2.a_2 keyFactory = keyManager.keyTypeManager.c();
        MessageLite keyFormat = keyFactory.b(serializedKeyFormat);
        keyFactory.c(keyFormat);
        dekKey = (MessageLite) keyFactory.a(keyFormat);
      } catch (InvalidProtocolBufferException e) {
        throw new GeneralSecurityException(
            "Failures parsing proto of type ".concat(keyManager.keyTypeManager.c().a.getName()), e);
      }
    }
    byte[] dekBytes = dekKey.g();
    // The data key is sealed with empty associated data; the caller's associated data binds only
    // the payload ciphertext.
    byte[] encryptedDek = dekAead.encrypt(dekBytes, EMPTY);
    byte[] ciphertext =
        KeysetRegistry.getPrimitive(key.getTypeUrl(), ByteString.c(0, dekBytes.length, dekBytes),
            AeadPrimitive.class)
            .encrypt(plaintext, associatedData);
    // Big-endian layout: for a 40-byte sealed key and a 30-byte payload ciphertext, the buffer is
    // 74 bytes and starts with 00 00 00 28.
    byte[] output =
        ByteBuffer.allocate(4 + encryptedDek.length + ciphertext.length)
            .putInt(encryptedDek.length)
            .put(encryptedDek)
            .put(ciphertext)
            .array();
    return output;
  }

  @Override
  public byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
      throws GeneralSecurityException {
    try {
      ByteBuffer buffer = ByteBuffer.wrap(ciphertext);
      int dekLen = buffer.getInt();
      // The declared length must be positive and fit after the four-byte prefix, so a 10-byte
      // input allows at most 6; an empty remainder still goes to the payload primitive.
      if (dekLen <= 0 || dekLen > ciphertext.length - 4) {
        throw new GeneralSecurityException("invalid ciphertext");
      }
      byte[] encryptedDek = new byte[dekLen];
      buffer.get(encryptedDek, 0, dekLen);
      byte[] ret = new byte[buffer.remaining()];
      buffer.get(ret, 0, buffer.remaining());
      byte[] dekBytes = dekAead.decrypt(encryptedDek, EMPTY);
      return KeysetRegistry.getPrimitive(key.getTypeUrl(),
          ByteString.c(0, dekBytes.length, dekBytes),
          AeadPrimitive.class)
          .decrypt(ret, associatedData);
    } catch (IndexOutOfBoundsException
             | BufferUnderflowException
             | NegativeArraySizeException e) {
      // Inputs shorter than four bytes, or otherwise malformed, end in the same invalid ciphertext
      // error instead of a runtime exception.
      throw new GeneralSecurityException("invalid ciphertext", e);
    }
  }
}
