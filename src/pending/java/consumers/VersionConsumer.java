/*
 * Kind 0 passes a String to setVersionName on a ProjectConfig target. Any other kind treats the
 * value as a Consumer that fills a fresh PairBuilder. A ConfigResult is then made from that
 * builder, and an ActionRunnable holding it and the ComposeHelper target is posted to the main
 * thread.
 */
package consumers;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import app.dispatch2.ActionRunnable;
import app.runtime.ComposeHelper;

import org.lormerex.lormerex.project.ProjectConfig;

import results.ConfigResult;

import builders.PairBuilder;

/** {@link Consumer} whose action on {@code target} is selected by {@code kind}. */
public final class VersionConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public VersionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object buf) {
        switch (kind) {
            case 0:
                ((ProjectConfig) target).setVersionName((String) buf);
                return;
            default:
                Consumer consumer = (Consumer) buf;
                PairBuilder data = new PairBuilder();
                consumer.accept(data);
                // first takes precedence: second is used only when first is null, so with both
                // set, second is ignored.
                ConfigResult result = data.first == null ? new ConfigResult(data.second)
                        : new ConfigResult(data.first);
                // The posted runnable runs on the main looper after this method returns, not
                // during accept.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable((ComposeHelper) target, result));

        }
    }
}
