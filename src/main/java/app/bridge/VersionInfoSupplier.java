/*
 * Supplier that carries one object and hands it, cast to the type the selected method needs, to
 * one of three static supply methods.
 */
package app.bridge;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.runtime.api.augment.http.HttpSaveResult;
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes;
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodesInfoGenerated;

public final class VersionInfoSupplier implements Supplier<Object> {
    public final int selector;
    /**
     * Must match the selector: a ScriptRuntime for 0, an HttpSaveResult for 1, and a
     * VersionCodes.Info for any other value. Otherwise get throws ClassCastException.
     */
    public final Object value;
    public VersionInfoSupplier(Object value, int selector) { this.selector=selector; this.value=value; }

    @Override
    public final Object get() {
        switch (selector) {
            case 0: return Device.supplyForRuntime((ScriptRuntime) value);
            case 1: return HttpSaveResult.supplyValue((HttpSaveResult) value);
            default: return VersionCodesInfoGenerated.supplyValue((VersionCodes.Info) value);
        }
    }
}
