// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.device.Device (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.device;

public class Device {
    public static final Companion Companion = new Companion();
    public static class Companion {
        public static Object invokeWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.invokeWithArgs");
        }
        public static Object lazyConfig() {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.lazyConfig");
        }
        public static Object lazyDetails() {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.lazyDetails");
        }
        public static Object lazyProperties() {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.lazyProperties");
        }
        public static Object lazyRuntimeValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.lazyRuntimeValue");
        }
        public static Object lazySnapshot() {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.lazySnapshot");
        }
        public static Object lazyState() {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.lazyState");
        }
        public static Object lazySummary() {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.lazySummary");
        }
        public static Object lazyValue() {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.lazyValue");
        }
        public static Object createValue() {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.createValue");
        }
        public static Object e(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.e");
        }
        public static Object j(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.j");
        }
        public static Object k(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.k");
        }
        public static Object n(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Device.Companion.n");
        }
    }
    public static Object supplyDefault() {
        throw org.lormerex.lormerex.StandIns.missing("Device.supplyDefault");
    }
    public static Object supplyDetailForRuntime(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("Device.supplyDetailForRuntime");
    }
    public static Object supplyFallback() {
        throw org.lormerex.lormerex.StandIns.missing("Device.supplyFallback");
    }
    public static Object supplyForRuntime(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("Device.supplyForRuntime");
    }
    public static Object supplyInitial() {
        throw org.lormerex.lormerex.StandIns.missing("Device.supplyInitial");
    }
}
