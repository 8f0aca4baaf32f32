// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.engine.RhinoJavaScriptEngine
// (the runtime is not in the tree): runs JavaScript on Mozilla Rhino, with a `console` object
// that writes to the runtime's console and a `toast` function that goes through the runtime's
// toast redirect (ZhiliuToastRedirect), `$plugins` (runtime.api.Plugins) and `images` (runtime.api.Images).
package org.lormerex.lormerex.engine;

import org.lormerex.lormerex.app.GlobalAppContext;
import org.lormerex.lormerex.core.console.ConsoleImpl;
import org.lormerex.lormerex.core.http.MutableOkHttp;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.script.JavaScriptSource;
import org.lormerex.lormerex.script.ScriptSource;
import org.lormerex.lormerex.zhiliu.ZhiliuToastRedirect;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.WrappedException;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import android.util.Log;

public class RhinoJavaScriptEngine extends ScriptEngine {

    /** Makes contexts that check, every few thousand instructions, whether their engine was stopped. */
    static final class StoppableContextFactory extends ContextFactory {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setInstructionObserverThreshold(10_000);
            return cx;
        }

        @Override
        protected void observeInstructionCount(Context cx, int instructionCount) {
            Object engine = cx.getThreadLocal(RhinoJavaScriptEngine.class);
            if (engine instanceof RhinoJavaScriptEngine && ((RhinoJavaScriptEngine) engine).mStopRequested) {
                throw new ScriptInterruptedException();
            }
        }
    }

    public static final class ScriptInterruptedException extends RuntimeException {
        public ScriptInterruptedException() {
            super("script stopped");
        }
    }

    /** Makes the stoppable factory the global one, unless a global factory was set before. */
    public static synchronized ContextFactory initFactory() {
        if (!ContextFactory.hasExplicitGlobal()) {
            ContextFactory.initGlobal(new StoppableContextFactory());
        }
        return ContextFactory.getGlobal();
    }

    private final ScriptRuntime mRuntime;
    /** The engine's own Rhino Context (read by the host through this field). */
    public Context context;
    private ScriptableObject mScriptable;
    volatile boolean mStopRequested;

    public RhinoJavaScriptEngine(ScriptRuntime runtime) {
        mRuntime = runtime;
    }

    public ScriptRuntime getRuntime() {
        return mRuntime;
    }

    public Context getContext() {
        return context;
    }

    public Scriptable getScriptable() {
        return mScriptable;
    }

    /** Creates the Context on the calling thread (it stays entered) and the top-level scope. */
    @Override
    public synchronized void init() {
        if (context != null) return;
        context = initFactory().enterContext();
        context.setOptimizationLevel(-1);
        context.setLanguageVersion(Context.VERSION_ES6);
        context.putThreadLocal(RhinoJavaScriptEngine.class, this);
        mScriptable = context.initStandardObjects();
        NativeObject console = new NativeObject();
        console.setParentScope(mScriptable);
        console.setPrototype(ScriptableObject.getObjectPrototype(mScriptable));
        putConsoleFunction(console, "verbose", Log.VERBOSE);
        putConsoleFunction(console, "log", Log.DEBUG);
        putConsoleFunction(console, "print", Log.DEBUG);
        putConsoleFunction(console, "info", Log.INFO);
        putConsoleFunction(console, "warn", Log.WARN);
        putConsoleFunction(console, "error", Log.ERROR);
        ScriptableObject.putProperty(mScriptable, "console", console);
        ScriptableObject.putProperty(mScriptable, "log", ScriptableObject.getProperty(console, "log"));
        ScriptableObject.putProperty(mScriptable, "runtime", Context.javaToJS(mRuntime, mScriptable));
        ScriptableObject.putProperty(mScriptable, "http", createHttp());
        ScriptableObject.putProperty(mScriptable, "toast", createToast());
        ScriptableObject.putProperty(mScriptable, "$plugins", Context.javaToJS(new org.lormerex.lormerex.runtime.api.Plugins(mRuntime), mScriptable));
        ScriptableObject.putProperty(mScriptable, "images", Context.javaToJS(new org.lormerex.lormerex.runtime.api.Images(), mScriptable));
        for (String condition : new String[]{"text", "id", "desc", "className"}) putSelectorFunction(condition);
        mRuntime.setEngine(this);
    }

    /** A global `text(value)` (or id/desc/className) that starts a selector with that condition. */
    private void putSelectorFunction(String condition) {
        ScriptableObject.putProperty(mScriptable, condition, new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                String value = args.length > 0 ? Context.toString(args[0]) : "";
                org.lormerex.lormerex.core.automator.UiSelector selector = new org.lormerex.lormerex.core.automator.UiSelector();
                switch (condition) {
                    case "text": selector.text(value); break;
                    case "id": selector.id(value); break;
                    case "desc": selector.desc(value); break;
                    default: selector.className(value); break;
                }
                return Context.javaToJS(selector, scope);
            }

            @Override
            public String getFunctionName() {
                return condition;
            }
        });
    }

    /** The `http` module: `http.__okhttp__` is the client holder, `http.get(url)` a blocking GET. */
    private NativeObject createHttp() {
        MutableOkHttp okhttp = new MutableOkHttp();
        NativeObject http = new NativeObject();
        http.setParentScope(mScriptable);
        http.setPrototype(ScriptableObject.getObjectPrototype(mScriptable));
        ScriptableObject.putProperty(http, "__okhttp__", Context.javaToJS(okhttp, mScriptable));
        ScriptableObject.putProperty(http, "get", new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                String url = Context.toString(args.length > 0 ? args[0] : Context.getUndefinedValue());
                try (Response response = okhttp.client().newCall(new Request.Builder().url(url).build()).execute()) {
                    NativeObject result = (NativeObject) cx.newObject(scope);
                    ScriptableObject.putProperty(result, "statusCode", response.code());
                    String text = response.body() == null ? "" : response.body().string();
                    NativeObject body = (NativeObject) cx.newObject(scope);
                    ScriptableObject.putProperty(body, "string", new BaseFunction() {
                        @Override
                        public Object call(Context cx2, Scriptable scope2, Scriptable thisObj2, Object[] args2) {
                            return text;
                        }
                    });
                    ScriptableObject.putProperty(result, "body", body);
                    return result;
                } catch (IOException e) {
                    throw new WrappedException(e);
                }
            }

            @Override
            public String getFunctionName() {
                return "get";
            }
        });
        return http;
    }

    /** `toast(text[, isLong])`: the text as JavaScript prints it, short unless isLong is truthy. */
    private BaseFunction createToast() {
        return new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                String text = Context.toString(args.length > 0 ? args[0] : Context.getUndefinedValue());
                boolean isLong = args.length > 1 && Context.toBoolean(args[1]);
                ZhiliuToastRedirect.enqueueToast(GlobalAppContext.get(), mRuntime, text, isLong);
                return Context.getUndefinedValue();
            }

            @Override
            public String getFunctionName() {
                return "toast";
            }
        };
    }

    private void putConsoleFunction(NativeObject console, String name, int level) {
        ScriptableObject.putProperty(console, name, new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < args.length; i++) {
                    if (i > 0) text.append(' ');
                    text.append(Context.toString(args[i]));
                }
                ConsoleImpl target = mRuntime.getConsole();
                if (target != null) target.println(level, text.toString());
                return Context.getUndefinedValue();
            }

            @Override
            public String getFunctionName() {
                return name;
            }
        });
    }

    /** Runs the source in this engine's Context, entering it on the calling thread if needed. */
    @Override
    public Object execute(ScriptSource source) {
        if (context == null) init();
        boolean entered = false;
        if (Context.getCurrentContext() != context) {
            Context.enter(context);
            entered = true;
        }
        try {
            context.putThreadLocal(RhinoJavaScriptEngine.class, this);
            String script = ((JavaScriptSource) source).getScript();
            Object result = context.evaluateString(mScriptable, script, source.getName(), 1, null);
            return result == null || result instanceof org.mozilla.javascript.Undefined ? null : Context.jsToJava(result, Object.class);
        } finally {
            if (entered) Context.exit();
        }
    }

    @Override
    public void forceStop() {
        mStopRequested = true;
    }

    /** Leaves the Context if it is entered on this thread. */
    @Override
    public synchronized void destroy() {
        super.destroy();
        if (context != null && Context.getCurrentContext() == context) {
            Context.exit();
        }
        context = null;
    }
}
