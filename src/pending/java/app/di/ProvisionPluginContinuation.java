/*
 * Holds the saved state of one suspended provisionOfficialPlugin call on an AutomationApplication:
 * its label, last result, and slots for an application reference and a plugin name. invokeSuspend
 * records the incoming result and re-enters provisionOfficialPlugin with this object as the
 * continuation.
 */
package app.di;

import com.garroro.app.AutomationApplication;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.AutomationApplication", f = "AutomationApplication.kt", l = {392, 398}, m = "provisionOfficialPlugin")
public final class ProvisionPluginContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int resumeLabel;
    public final AutomationApplication application;

    public Object result;

    public AutomationApplication applicationRef;

    public String pluginName;

    public ProvisionPluginContinuation(AutomationApplication application, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.application = application;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result is stored before re-entry so the resumed call can read the value it was
        // waiting for.
        this.result = obj;
        // The top bit (0x80000000) marks this call as a resume; the lower bits still carry the
        // label.
        this.resumeLabel |= 0x80000000;
        return AutomationApplication.provisionOfficialPlugin(application, null, this);
    }
}
