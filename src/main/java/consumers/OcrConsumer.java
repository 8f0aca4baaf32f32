/*
 * Routes the value it receives by kind. Kind 0 hands a ProjectConfig target and the value, cast to
 * a List, to ProjectConfig.applyList. Any other kind passes an Ocr target and the value, without
 * casting it, to Ocr.handleResult.
 */
package consumers;

import java.util.List;
import java.util.function.Consumer;

import org.lormerex.lormerex.project.ProjectConfig;
import org.lormerex.lormerex.runtime.api.augment.ocr.Ocr;

/** {@link Consumer} whose action on {@code target} is selected by {@code kind}. */
public final class OcrConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public OcrConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object data) {
        switch (kind) {
            case 0:
                ProjectConfig.applyList((ProjectConfig) target, (List) data);
                return;
            default:
                // Only the target is cast here, so Ocr.handleResult must accept whatever type this
                // consumer is given.
                Ocr.handleResult((Ocr) target, data);
        }
    }
}
