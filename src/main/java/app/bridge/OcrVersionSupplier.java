/*
 * Supplier that carries one captured object. On get, the selector decides which static supply
 * method receives it and which type it is cast to first. The constructor checks neither the value
 * nor the selector.
 */
package app.bridge;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.runtime.api.augment.http.HttpSaveResult;
import org.lormerex.lormerex.runtime.api.augment.ocr.Ocr;
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes;
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodesInfoGenerated;

public final class OcrVersionSupplier implements Supplier<Object> {
    public final int selector;
    /**
     * Held as Object, so a runtime type that does not match the selector's cast throws
     * ClassCastException in get, not at construction.
     */
    public final Object value;
    /**
     * Arguments come value first, then selector, the reverse of the field order.
     */
    public OcrVersionSupplier(Object value, int selector) { this.selector=selector; this.value=value; }

    @Override
    public final Object get() {
        switch (selector) {
            case 0: return Device.supplyDetailForRuntime((ScriptRuntime) value);
            case 1: return HttpSaveResult.supplyDetails((HttpSaveResult) value);
            case 2: return Ocr.supplyValue((Ocr) value);
            default: return VersionCodesInfoGenerated.supplyDetails((VersionCodes.Info) value);
        }
    }
}
