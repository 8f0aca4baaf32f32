/*
 * Builds three lookup tables in one invoke call by walking every constant of l_2. For each
 * constant, the names from its q and r fields are resolved through the owner's j and then n into a
 * source type and a target type. An EnumMap maps each constant to its target type, and two
 * HashMaps map source to target and target back to source. All three are returned together in a
 * new k.a_2.
 */
package f8;

import Y8.J_2;

import java.util.EnumMap;
import java.util.HashMap;

public final class i_2 implements S7.a_2 {
    public final k q;

    public i_2(k owner) {
        this.q = owner;
    }

    @Override
    public final Object invoke() {
        EnumMap enumMap = new EnumMap(l_2.class);
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        for (l_2 entry : l_2.values()) {
            String sourceName = entry.q.d();
            k owner = this.q;
            // A null name or type aborts the whole build through k.a, passing 47 for a name and 48
            // for a type, followed by throw null, so partly filled maps are never returned.
            if (sourceName == null) {
                owner.getClass();
                k.a(47);
                throw null;
            }
            J_2 sourceType = owner.j(sourceName).n();
            if (sourceType == null) {
                k.a(48);
                throw null;
            }
            String targetName = entry.r.d();
            if (targetName == null) {
                k.a(47);
                throw null;
            }
            J_2 targetType = owner.j(targetName).n();
            if (targetType == null) {
                k.a(48);
                throw null;
            }
            enumMap.put(entry, targetType);
            // If two constants resolve to the same type, the later put overwrites the earlier one
            // in the HashMaps, while the EnumMap still keeps one entry per constant.
            hashMap.put(sourceType, targetType);
            hashMap2.put(targetType, sourceType);
        }
        return new k.a_2(enumMap, hashMap, hashMap2);
    }
}
