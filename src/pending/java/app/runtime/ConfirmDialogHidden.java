package app.runtime;

import androidx.work.Worker;

import app.scrollstep.internal.FloatingWindowHolder;
import app.ui.screen.ImagePickActions;
import app.ui.screen.MainViewModel;

import com.garroro.app.service.HostAccessibilityState;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes;
import org.lormerex.lormerex.runtime.api.OcrRapid;
import org.lormerex.lormerex.storage.history.HistoryRepository;
import org.lormerex.lormerex.ui.main.MainActivity;
import org.lormerex.lormerex.ui.main.MainActivity$setUpSearchMenuItem$1;

/**
 * One invoke target serves many call sites. kind picks the branch, and target must be of the type
 * that branch casts to, or a ClassCastException follows.
 */
public final class ConfirmDialogHidden implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public ConfirmDialogHidden(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Worker.b((Worker) this.target);
            case 1:
                return this.target;
            case 2:
                return UiObject.createLazyValue((UiObject) this.target);
            case 3:
                return JsTextSwitcherAttributes.createLazyValue((JsTextSwitcherAttributes) this.target);
            case 4:
                return OcrRapid.createLazyValue((OcrRapid) this.target);
            case 5:
                return HistoryRepository.createLazyValue((HistoryRepository) this.target);
            case 6:
                return MainActivity$setUpSearchMenuItem$1.createLazyValue((MainActivity) this.target);
            // Branches that only act, rather than compute, return Unit.INSTANCE.
            case 7:
                ((FloatingWindowHolder) this.target).dismiss();
                return kotlin.Unit.INSTANCE;
            case 8:
                StepScrollOverlay stepScrollOverlay = (StepScrollOverlay) this.target;
                return stepScrollOverlay.activeComponents();
            case 9:
                MainViewModel mainViewModel = (MainViewModel) this.target;
                HostAccessibilityState.refreshSettingsState(mainViewModel.appContext);
                return kotlin.Unit.INSTANCE;
            case 10:
                ((ImagePickActions) this.target).onPickFromGallery.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                String[] mimeTypes = {"*/*"};
                ((e.n_2) this.target).a(mimeTypes);
                return kotlin.Unit.INSTANCE;
        }
    }
}
