/*
 * Registers AES-SIV support when the class is first initialized. It first checks the factory list
 * for two factories serving the same primitive class. It then registers the key manager and the
 * prefixed Aead wrapper.
 */
package crypto.aessiv;

import app.keyset.Aead;
import app.keyset.KeyTypeManager;
import app.keyset.Registry;

import helpers.GridKeyHelper;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

import com.google.crypto.tink.proto.AesSivKey;
import com.google.crypto.tink.proto.RegistryConfig;

public final class AesSivRegistry {
    public static final int DEFAULT_VERSION = 0;

    static {
        // Duplicate-factory check; the resulting map itself is not kept.
        HashMap hashMap = new HashMap();
        // The list holds a single factory, so the duplicate check finds no clash here.
        KeyTypeManager.PrimitiveFactory[] factories = new KeyTypeManager.PrimitiveFactory[1];
        factories[0] = new AesSivPrimitiveFactory(Aead.class);
        for (KeyTypeManager.PrimitiveFactory factory : factories) {
            Class primitiveClass = factory.clazz;
            // A second factory for a primitive class that is already present would stop class
            // initialization with this exception.
            if (hashMap.containsKey(primitiveClass)) {
                throw new IllegalArgumentException(GridKeyHelper.appendToString(new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive "), primitiveClass));
            }
            hashMap.put(primitiveClass, factory);
        }
        Class firstPrimitiveClass = factories[0].clazz;
        Collections.unmodifiableMap(hashMap);
        int configNameField = RegistryConfig.CONFIG_NAME_FIELD_NUMBER;
        try {
            // The manager gets its own new factory array, separate from the one checked above.
            Registry.registerKeyManager(new AesSivKeyManager(AesSivKey.class, new KeyTypeManager.PrimitiveFactory[]{new AesSivPrimitiveFactory(Aead.class)}), true);
            Registry.registerPrimitiveWrapper(new PrefixedAeadWrapper());
        } catch (GeneralSecurityException e) {
            // A registration failure makes class initialization fail. Later uses of this class
            // then get NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
}
