// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.util.VersionCodesInfoGenerated (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.util;

public class VersionCodesInfoGenerated {
    public static Object B(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.B");
    }
    public static Object C(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.C");
    }
    public static Object D(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.D");
    }
    public static Object E(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.E");
    }
    public static Object F(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.F");
    }
    public static Object G(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.G");
    }
    public static Object H(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.H");
    }
    public static Object I(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.I");
    }
    public static Object J(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.J");
    }
    public static Object K(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.K");
    }
    public static Object L(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.L");
    }
    public static Object a(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.a");
    }
    public static Object computeValue(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.computeValue");
    }
    public static Object c(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.c");
    }
    public static Object fetchValue(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.fetchValue");
    }
    public static Object j(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.j");
    }
    public static Object k(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.k");
    }
    public static Object l(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.l");
    }
    public static Object m(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.m");
    }
    public static Object n(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.n");
    }
    public static Object obtainValue(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.obtainValue");
    }
    public static Object provideValue(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.provideValue");
    }
    public static Object p(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.p");
    }
    public static Object resolveValue(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.resolveValue");
    }
    public static Object t(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.t");
    }
    public static Object v(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.v");
    }
    public static Object w(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.w");
    }
    public static Object x(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.x");
    }
    public static Object y(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.y");
    }
    public static Object z(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.z");
    }
    public static Object supplyDetails(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.supplyDetails");
    }
    public static Object supplyValue(org.lormerex.lormerex.runtime.api.augment.util.VersionCodes.Info p0) {
        throw org.lormerex.lormerex.StandIns.missing("VersionCodesInfoGenerated.supplyValue");
    }
}
