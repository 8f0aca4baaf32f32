/*
 * Packs several small callbacks into one Function0. The caller picks a body by number and stores a
 * receiver and an argument, and invoke() casts both to the types that body needs. Case 0 returns a
 * new insecure RFCOMM socket for a UUID. The other cases pass the argument, or something derived
 * from it, to a Kotlin function or write a held value into Compose state, and return Unit. A
 * selector paired with the wrong types fails with ClassCastException. Any exception leaves
 * invoke() unchanged through rethrow.
 */
package app.share;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import app.state.ValueHolder;
import app.ui.screen.DeviceMgmtDevice;
import app.ui.screen.TaskBoardItem;

import java.util.UUID;

import kotlin.jvm.functions.Function1;

/**
 * No-argument function with two captured values whose body is chosen by
 * {@code selector}: {@code target} is the receiver, {@code argument} what is passed to it.
 */
public final class CallbackAction implements kotlin.jvm.functions.Function0 {

    public final int selector;
    public final Object target;
    public final Object argument;

    public CallbackAction(Object target, Object argument, int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke() {
        try {
            switch (selector) {
                case 0:
                    // The returned BluetoothSocket is not yet connected; the IOException this call
                    // can throw passes out through the catch below.
                    return ((BluetoothDevice) target).createInsecureRfcommSocketToServiceRecord(
                            (UUID) argument);

                case 1:
                    ((Function1) target)
                            .invoke((DeviceMgmtDevice) argument);
                    return kotlin.Unit.INSTANCE;

                case 2:
                    {
                        // The callback gets only the item's id string, not the item.
                        String toolCode = ((TaskBoardItem) argument).getId();
                        ((Function1) target).invoke(toolCode);
                        return kotlin.Unit.INSTANCE;
                    }

                // Writing into MutableState makes Compose readers of that state see the holder's
                // current value.
                case 3:
                    ((androidx.compose.runtime.MutableState) argument).setValue(
                            ((ValueHolder) target).value);
                    return kotlin.Unit.INSTANCE;

                case 4:
                    // Reports that the authorization screen could not be opened.
                    {
                        Boolean enabled = Boolean.FALSE;
                        Throwable error = (Throwable) argument;
                        String msg = error.getMessage();
                        // When the throwable has no message, a fixed retry hint is appended
                        // instead, so the text never ends in "null".
                        String txt = "无法打开授权界面："
                                + (msg == null ? "请从应用内重试" : msg);
                        ((kotlin.jvm.functions.Function2) target).invoke(enabled, txt);
                        return kotlin.Unit.INSTANCE;
                    }

                case 5:
                    {
                        Bitmap bmp = (Bitmap) argument;
                        Function1 cb = (Function1) target;
                        // Only this case tolerates a null target; every other case dereferences
                        // target and throws NullPointerException when it is null.
                        if (cb != null) cb.invoke(bmp);
                        return kotlin.Unit.INSTANCE;
                    }

                // Any selector outside 0 to 5, negative ones included, ends here, and the argument
                // must then be a String.
                default:
                    {
                        ((Function1) target).invoke((String) argument);
                        return kotlin.Unit.INSTANCE;
                    }
            }
        } catch (Throwable t) {
            // The original throwable is rethrown as is, so a checked exception keeps its own type
            // instead of being wrapped.
            throw rethrow(t);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without a throws clause; the
     * RuntimeException return type exists only so callers can write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
