/*
 * Kind 0 unboxes a Boolean into setSplashVisible on a LaunchConfig target. Any other kind treats
 * the value as a Consumer. It lets that Consumer fill a fresh ListBuilder, then posts a
 * DragPositioner built from the ComposeHelper target, that builder and 2 to the main thread.
 */
package consumers;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.function.Consumer;

import app.runtime.ComposeHelper;

import org.lormerex.lormerex.core.console.DragPositioner;
import org.lormerex.lormerex.project.LaunchConfig;

import builders.ListBuilder;

/** {@link Consumer} whose action on {@code target} is selected by {@code kind}. */
public final class SplashConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public SplashConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object buf) {
        switch (kind) {
            case 0:
                boolean booleanValue = (Boolean) buf;
                ((LaunchConfig) target).setSplashVisible(booleanValue);
                return;
            default:
                Consumer consumer = (Consumer) buf;
                // Both lists are created before the consumer runs, so it can add to first and
                // second without null checks.
                ListBuilder data = new ListBuilder();
                data.first = new ArrayList<>();
                data.second = new ArrayList<>();
                consumer.accept(data);
                // The builder is posted only after consumer.accept returns, and the DragPositioner
                // runs later on the main looper, not during this call.
                new Handler(Looper.getMainLooper()).post(new DragPositioner((ComposeHelper) target, data, 2));
        }
    }
}
