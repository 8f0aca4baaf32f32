/*
 * Key manager for XChaCha20Poly1305 keys: it parses serialized keys and formats, accepts a key
 * only when its version passes validation and its key value is exactly 32 bytes, and generates new
 * keys from 32 random bytes with the version cleared. Formats are parsed, but nothing in them is
 * checked or read during generation.
 */
package crypto.aead;

import app.keyset.AeadPrimitive;

import b5.y_2;

import proto.BottomSheetParams;
import proto.ExplorerCrawlController;

import subtle.AdbMessage;
import subtle.AppComponent;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;

/**
 * XChaCha20Poly1305 密钥管理器
 */
public final class XChaCha20Poly1305KeyManager extends U4.f_2 {
  public XChaCha20Poly1305KeyManager(
      final Class<AeadPrimitive> primitiveClass,
      final U4.f_2.b_2<?, ?>[] additionalPrimitiveFactories) {
    super(primitiveClass, additionalPrimitiveFactories);
  }

  @Override
  public String a() {
    return "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
  }

  @Override
  public void f(MessageLite keyProto) throws GeneralSecurityException {
    ExplorerCrawlController key = (ExplorerCrawlController) keyProto;
    AdbMessage.validateVersion(key.getVersion());
    // A key of any other length, such as 16 or 33 bytes, is rejected even when its version is
    // valid.
    if (key.getKeyValue().size() != 32) {
      throw new GeneralSecurityException("invalid XChaCha20Poly1305Key: incorrect key length");
    }
  }

  @Override
  public MessageLite e(ByteString byteString) throws InvalidProtocolBufferException {
    return ExplorerCrawlController.parseFrom(byteString, ExtensionRegistryLite.a());
  }

  @Override
  public U4.f_2.a_2<BottomSheetParams, ExplorerCrawlController> c() {
    return new U4.f_2.a_2(BottomSheetParams.class) {
      // Validation is empty, so every format that parses is accepted.
      @Override
      public void c(MessageLite format) throws GeneralSecurityException {
      }

      @Override
      public MessageLite b(ByteString byteString)
          throws InvalidProtocolBufferException {
        return BottomSheetParams.parseFrom(byteString, ExtensionRegistryLite.a());
      }

      @Override
      public Object a(MessageLite format)
          throws GeneralSecurityException {
        // The format argument is ignored; each call returns a new key with 32 fresh random bytes,
        // which passes the length check in f.
        GeneratedMessageLite.Builder builder = ExplorerCrawlController.newBuilder();
        builder.l();
        ExplorerCrawlController.clearVersion((ExplorerCrawlController) builder.r);
        byte[] keyValue = AppComponent.randomBytes(32);
        ByteString.f_2 keyValueBytes = ByteString.c(0, keyValue.length, keyValue);
        builder.l();
        ExplorerCrawlController.setKeyValue((ExplorerCrawlController) builder.r, keyValueBytes);
        return (ExplorerCrawlController) builder.i();
      }
    };
  }

  @Override
  public y_2.b_2 d() {
    // Reports the SYMMETRIC value for these keys.
    return y_2.b_2.SYMMETRIC;
  }
}
