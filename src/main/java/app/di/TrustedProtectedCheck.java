/*
 * Two-argument Kotlin function that casts its arguments to a package name and a script name, asks
 * ScriptTrustResolver to classify the script, and returns true only when the result is
 * TRUSTED_PROTECTED.
 */
package app.di;

import app.trust.ScriptTrustResolver;

import com.garroro.app.AutomationApplication;
import com.garroro.app.service.scriptprocess.ScriptPathKind;

public final class TrustedProtectedCheck implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object packageName, Object scriptName) {
        String pkg = (String) packageName;
        String script = (String) scriptName;
        int i = AutomationApplication.NONE;
        // resolve receives the script first and the package second, the reverse of invoke's
        // argument order; any other path kind yields false.
        return ScriptTrustResolver.INSTANCE.resolve(script, pkg) == ScriptPathKind.TRUSTED_PROTECTED;
    }
}
