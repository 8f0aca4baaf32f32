/*
 * Keeps attributes keyed by their key in insertion order, and compares and hashes sets by that
 * map's contents. A repeated key replaces the earlier attribute but keeps its first position.
 */
package app.attribute;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class AttributeSet2 {
    public final LinkedHashMap attributes;

    public AttributeSet2(Attribute... attributes) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        this.attributes = linkedHashMap;
        for (Attribute attribute : attributes) {
            linkedHashMap.put(attribute.key, attribute);
        }
    }

    /**
     * Returns null both when no attribute has this key and when the matching attribute's value is
     * null.
     */
    public final String getValue(String str) {
        Attribute attribute = (Attribute) this.attributes.get(str);
        if (attribute != null) {
            return attribute.value;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AttributeSet2)) {
            return false;
        }
        // Map equality ignores order, so two sets holding the same attributes in different orders
        // are equal.
        return this.attributes.equals(((AttributeSet2) obj).attributes);
    }

    @Override
    public final int hashCode() {
        return this.attributes.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AttributeSet2.class.getSimpleName());
        sb.append("[ ");
        // Example: a key-only attribute "a" with ordinal 0 and a "b" attribute with ordinal 3 and
        // value "1" render "AttributeSet2[ a b=1 ]".
        Iterator<Attribute> it = this.attributes.values().iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
            sb.append(" ");
        }
        sb.append("]");
        return sb.toString();
    }
}
