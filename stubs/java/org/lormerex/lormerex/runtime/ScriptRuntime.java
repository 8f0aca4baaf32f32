// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.runtime.ScriptRuntime
// (the runtime is not in the tree): what one engine's scripts reach (console, engine).
package org.lormerex.lormerex.runtime;

import org.lormerex.lormerex.core.console.ConsoleImpl;
import org.lormerex.lormerex.engine.RhinoJavaScriptEngine;
import org.lormerex.lormerex.engine.ScriptEngine;
import org.mozilla.javascript.Scriptable;

public class ScriptRuntime {
    private final ConsoleImpl console;
    private volatile ScriptEngine engine;

    public ScriptRuntime(ConsoleImpl console) {
        this.console = console;
    }

    public ConsoleImpl getConsole() {
        return console;
    }

    public ScriptEngine getEngine() {
        return engine;
    }

    /** The top-level scope of this runtime's engine; null before the engine is initialised. */
    public Scriptable getTopLevelScope() {
        ScriptEngine e = engine;
        return e instanceof RhinoJavaScriptEngine ? ((RhinoJavaScriptEngine) e).getScriptable() : null;
    }

    public void setEngine(ScriptEngine engine) {
        this.engine = engine;
    }
    public static class I {
    }
    public static class K {
    }
    public static class Builder {
    }
    public static class N {
    }
    public static class L {
    }
    public static class C {
    }
    public static class E {
    }
    public static class P {
    }
    public static class M {
    }
    public static Object B(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.B");
    }
    public static Object C(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.C");
    }
    public static Object E(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.E");
    }
    public static Object F(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.F");
    }
    public static boolean G(java.io.File p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.G");
    }
    public static boolean I(java.io.File p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.I");
    }
    public static boolean J(java.io.File p0, boolean p1) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.J");
    }
    public static Object K(org.lormerex.lormerex.runtime.ScriptRuntime.Builder p0, org.lormerex.lormerex.runtime.ScriptRuntime p1) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.K");
    }
    public static Object L(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.L");
    }
    public static Object M() {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.M");
    }
    public static Object N(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.N");
    }
    public static Object P(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.P");
    }
    public static Object Q(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.Q");
    }
    public static Object b(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.b");
    }
    public static boolean c(java.io.File p0, boolean p1) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.c");
    }
    public static Object d(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.d");
    }
    public static Object e() {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.e");
    }
    public static Object f(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.f");
    }
    public static Object g(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.g");
    }
    public static Object h(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.h");
    }
    public static Object k(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.k");
    }
    public static boolean m(java.io.File p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.m");
    }
    public static Object o(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.o");
    }
    public static Object p(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.p");
    }
    public static boolean q(java.io.File p0, boolean p1) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.q");
    }
    public static Object r(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.r");
    }
    public static Object s(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.s");
    }
    public static Object t(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.t");
    }
    public static Object u(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.u");
    }
    public static Object v() {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.v");
    }
    public static Object w(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.w");
    }
    public static Object y(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.y");
    }
    public static Object z() {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.z");
    }
    public static void a(org.lormerex.lormerex.concurrent.VolatileDispose p0, kotlin.jvm.functions.Function0 p1) {
        throw org.lormerex.lormerex.StandIns.missing("ScriptRuntime.a");
    }
}
