/*
 * Holds an immutable key, a nonzero state and an optional value, compares attributes by all three,
 * and renders one as text whose form depends on the state's ordinal. toString fills the shared
 * static table on its first call and reads it on every later call.
 */
package app.attribute;

import app.enums.EnumInts;
import app.hash.HashHelper;

public final class Attribute {
    // Lazily built lookup from a state's ordinal to its display form
    public static volatile int[] stateSwitchMap;
    public final String key;
    public final int state;
    public final String value;

    /**
     * A null key and a zero state are both rejected with NullPointerException, while value may be
     * null.
     */
    public Attribute(String key, int state, String value) {
        if (key == null) {
            throw new NullPointerException("The key of an attribute should not be null");
        }
        if (state == 0) {
            throw new NullPointerException("The state of an attribute should not be null");
        }
        this.key = key;
        this.state = state;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Attribute)) {
            return false;
        }
        Attribute attribute = (Attribute) obj;
        if (!this.key.equals(attribute.key)) {
            return false;
        }
        int state = this.state;
        int otherState = attribute.state;
        if (state != otherState) {
            return false;
        }
        String value = this.value;
        String otherValue = attribute.value;
        if (value != null) {
            return value.equals(otherValue);
        }
        if (otherValue != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int keyHash = HashHelper.combine(31, 31, this.key);
        // Example: ordinal 1 and a combined key hash k give (1 + k) * 31, and then the value's
        // hash is added, or 0 for a null value.
        int result = (EnumInts.ordinal(this.state) + keyHash) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public final String toString() {
        int[] switchMap = Attribute.stateSwitchMap;
        // Racing threads may each build the table, but all build the same contents, so it does not
        // matter whose write lands last.
        if (switchMap == null) {
            ScriptUtils._values();
            switchMap = new int[4];
            try {
                switchMap[3] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                switchMap[0] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                switchMap[1] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                switchMap[2] = 3;
            } catch (NoSuchFieldError e) {}
            Attribute.stateSwitchMap = switchMap;
        }
        // Ordinal 0 maps to case 1, which gives the bare key; ordinal 1 gives "-key"; ordinal 2
        // gives "!key"; ordinal 3 gives "key=value". An ordinal outside 0..3 throws
        // ArrayIndexOutOfBoundsException. Example: key "a", ordinal 3 and a null value render
        // "a=null".
        int position = switchMap[EnumInts.ordinal(this.state)];
        if (position != 1) {
            if (position != 2) {
                if (position != 3) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.key);
                    sb.append("=");
                    sb.append(this.value);
                    return sb.toString();
                }
                return "!" + this.key;
            }
            return "-" + this.key;
        }
        return this.key;
    }
}
