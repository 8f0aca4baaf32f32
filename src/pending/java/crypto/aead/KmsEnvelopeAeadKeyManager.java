/*
 * Key manager for the KMS envelope AEAD key type: it parses serialized keys and key formats,
 * checks only the key version, and makes new keys by copying the format into the key's parameters.
 * Those parameters carry the KEK URI and DEK template that KmsEnvelopeAeadPrimitiveFactory reads,
 * so no secret material is created here.
 */
package crypto.aead;

import app.keyset.AeadPrimitive;

import b5.y_2;

import proto.AdbServiceHolder;
import proto.ClientHandlerCoroutine;

import subtle.AdbMessage;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;

/**
 * KmsEnvelopeAead 密钥管理器
 */
public final class KmsEnvelopeAeadKeyManager extends U4.f_2 {
  public KmsEnvelopeAeadKeyManager(
      final Class<AeadPrimitive> primitiveClass,
      final U4.f_2.b_2<?, ?>[] additionalPrimitiveFactories) {
    super(primitiveClass, additionalPrimitiveFactories);
  }

  @Override
  public String a() {
    return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
  }

  @Override
  public void f(MessageLite keyProto) throws GeneralSecurityException {
    // Only the version is checked; parameters such as the KEK URI are not validated here.
    AdbMessage.validateVersion(((ClientHandlerCoroutine) keyProto).getVersion());
  }

  @Override
  public MessageLite e(ByteString byteString)
      throws InvalidProtocolBufferException {
    return ClientHandlerCoroutine.parseFrom(byteString, ExtensionRegistryLite.a());
  }

  @Override
  public U4.f_2.a_2<AdbServiceHolder, ClientHandlerCoroutine> c() {
    return new U4.f_2.a_2(AdbServiceHolder.class) {
      // Format validation does nothing, so any format that parses is accepted.
      @Override
      public void c(MessageLite format) throws GeneralSecurityException {
      }

      @Override
      public MessageLite b(ByteString byteString)
          throws InvalidProtocolBufferException {
        return AdbServiceHolder.parseFrom(byteString, ExtensionRegistryLite.a());
      }

      @Override
      public Object a(MessageLite formatProto)
          throws GeneralSecurityException {
        // The new key holds no random bytes: it is the format copied into the parameters, with the
        // version cleared.
        AdbServiceHolder format = (AdbServiceHolder) formatProto;
        GeneratedMessageLite.Builder builder = ClientHandlerCoroutine.newBuilder();
        builder.l();
        ClientHandlerCoroutine.setParams((ClientHandlerCoroutine) builder.r, format);
        builder.l();
        ClientHandlerCoroutine.clearVersion((ClientHandlerCoroutine) builder.r);
        return (ClientHandlerCoroutine) builder.i();
      }
    };
  }

  @Override
  public y_2.b_2 d() {
    // Reports the REMOTE value, where XChaCha20Poly1305KeyManager reports SYMMETRIC.
    return y_2.b_2.REMOTE;
  }
}
