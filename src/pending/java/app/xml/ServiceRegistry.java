/*
 * Holds an entries map and a mutable cache slot whose types are chosen by kind. It looks handlers
 * up in the entries map while holding a lock on the instance.
 */
package app.xml;

import app.cache.Broker;
import app.text.TypeHandler;
import app.text.TypeInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class ServiceRegistry {

    public final int kind;

    public final Object entries;

    public Object cache;

    public ServiceRegistry(Object entries, Object cache, int kind) {
        this.kind = kind;
        this.entries = entries;
        this.cache = cache;
    }

    public ServiceRegistry(int kind) {
        this.kind = kind;
        // Kind 2 gets a HashMap with initial capacity 64 and an AtomicReference; every other kind
        // gets two LinkedHashMaps.
        switch (kind) {
            case 2:
                this.entries = new HashMap(64);
                this.cache = new AtomicReference();
            break;
            default:
                this.entries = new LinkedHashMap();
                this.cache = new LinkedHashMap();
        }
    }

    /**
     * The cast works for both constructor kinds because LinkedHashMap extends HashMap. Whether a
     * lookup matches depends on Broker's equals and hashCode, and a miss returns null.
     */
    public final TypeHandler findByKey(TypeInfo key) {
        synchronized (this) {
            return (TypeHandler) ((HashMap) this.entries).get(new Broker(key, false));
        }
    }

    public final TypeHandler findByClass(Class type) {
        synchronized (this) {
            return (TypeHandler) ((HashMap) this.entries).get(new Broker(type, false));
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            default:
                return super.toString();
            case 0:
                return (String) this.entries + "=" + ((String) this.cache);
        }
    }
}
