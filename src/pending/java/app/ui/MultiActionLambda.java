/*
 * One Function0 class serves five unrelated handlers, chosen by mode, over three untyped captured
 * values named state, value and extra. Each branch casts those values to its own types, so their
 * roles change with mode and a mismatch throws ClassCastException. Mode 0 copies a String into one
 * state and clears another, and mode 1 passes a device id to a callback and sets a state to FALSE.
 * Mode 2 calls the captured job, stops a runner's controller and reports STOPPED. Mode 3 clears a
 * state and passes on a picked option id, and any other mode reacts to the current login state.
 */
package app.ui;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import app.runcontrol.RunState;
import app.runcontrol.StatusReporter;
import app.ui.screen.AccountScreenKt;
import app.ui.screen.DeviceMgmtDevice;
import app.ui.screen.LoginState;
import app.ui.screen.MineUiState;
import screens.OptionPicker;
import screens.RunnerState;

/**
 * 多功能 Action 包装
 */
public final class MultiActionLambda implements Function0 {
    public final int mode;
    public final Object state;
    public final Object value;
    public final Object extra;

    public MultiActionLambda(int mode, Object state, Object value, Object extra) {
        this.mode = mode;
        this.state = state;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Takes value and extra in the opposite order from the four-argument constructor, so the same
     * call arguments land in different fields.
     */
    public MultiActionLambda(Function1 state, Object extra, androidx.compose.runtime.MutableState value, int mode) {
        this.mode = mode;
        this.state = state;
        this.extra = extra;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Object extra = this.extra;
        Object state = this.state;
        Object value = this.value;
        switch (mode) {
            case 0:
                {
                    // 触发类初始化
                    Set<String> previewExtensions = FilesBrowserKt.PREVIEW_EXTENSIONS;
                    ((androidx.compose.runtime.MutableState) value).setValue((String) state);
                    ((androidx.compose.runtime.MutableState) extra).setValue(null);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    // extra must be a DeviceMgmtDevice, and its id reaches the callback before
                    // value is set to FALSE.
                    DeviceMgmtDevice device = (DeviceMgmtDevice) extra;
                    ((Function1) state).invoke(device.id);
                    Boolean closed = Boolean.FALSE;
                    ((androidx.compose.runtime.MutableState) value).setValue(closed);
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    ((kotlinx.coroutines.Job) state).a(null);
                    ((RunnerState) value).controller.stop();
                    // Reported only after the controller's stop returns, with a fixed message
                    // string.
                    RunState stopped = RunState.STOPPED;
                    ((StatusReporter) extra).report(stopped, "\u5df2\u505c\u6b62");
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    ((androidx.compose.runtime.MutableState) value).setValue(null);
                    // value is cleared before the callback runs, so a callback that reads it sees
                    // null.
                    String id = ((OptionPicker.Option) extra).id;
                    ((Function1) state).invoke(id);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // 触发类初始化
                    int screenFlags = AccountScreenKt.SCREEN_FLAGS;
                    // value must hold a MineUiState. MemberLoggedIn shows one message,
                    // GuestLoggedIn sets extra to TRUE and NotLoggedIn shows another message.
                    LoginState loginState = ((MineUiState) ((androidx.compose.runtime.MutableState) value).getValue()).loginState;
                    boolean isMember = loginState instanceof LoginState.MemberLoggedIn;
                    Function1 toastFactory = (Function1) state;
                    if (isMember) {
                        toastFactory.invoke("\u8d26\u53f7\u5b89\u5168\u8bf7\u8054\u7cfb\u5ba2\u670d\u6216\u540e\u53f0\u7ba1\u7406");
                    } else if (loginState instanceof LoginState.GuestLoggedIn) {
                        ((androidx.compose.runtime.MutableState) extra).setValue(Boolean.TRUE);
                    } else {
                        // Any LoginState other than these three throws NoWhenBranchMatchedException.
                        if (!(loginState instanceof LoginState.NotLoggedIn)) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        toastFactory.invoke("\u8d26\u53f7\u5b89\u5168");
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
