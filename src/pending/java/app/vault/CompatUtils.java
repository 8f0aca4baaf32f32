package app.vault;

import android.window.OnBackInvokedDispatcher;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public final class CompatUtils {
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, org.lormerex.lormerex.runtime.api.augment.dialogs.p_2 callback) {
        // 1000000 is OnBackInvokedDispatcher.PRIORITY_OVERLAY, so this callback runs ahead of
        // default-priority ones. Needs API 33.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static void decodeBytes(ByteArrayOutputStream stream, Charset charset) {
        stream.toString(charset);
    }
}
