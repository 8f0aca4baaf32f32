/*
 * Action class whose kind selects one of four behaviours over three captured objects: picking a
 * selector candidate in a recorder session, copying text to the clipboard and setting a flag,
 * clearing or acting on a device entry, or resetting an explore map selection to the graph view.
 * Each branch casts the captured objects to the types it needs, so a wrong kind or wrong object
 * order fails with ClassCastException when invoked.
 */
package com.garroro.app.service;

import androidx.compose.runtime.MutableState;

import com.garroro.app.domain.model.SelectorCandidate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ui.screen.DeviceMgmtDevice;
import app.ui.screen.ExploreMapViewModel;
import app.ui.screen.ExploreScreens;

public final class ActionRunnable implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionRunnable(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    // The captured objects mean something different for each kind of action.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                RecorderSession recorderSession = (RecorderSession) this.first;
                // The picker is dismissed even when no handler is set, so closing it does not
                // depend on a listener.
                recorderSession.dismissCandidatePicker();
                CandidatePickHandler candidatePickHandler = recorderSession.onCandidatePicked;
                if (candidatePickHandler != null) {
                    // The handler receives the step item's key and the chosen candidate.
                    candidatePickHandler.invoke(((RecorderSession.StepItem) this.second).key, (SelectorCandidate) this.third);
                }
                return Unit.INSTANCE;
            case 1:
                // The second object must be a String; it is wrapped in this entry before being
                // passed to setText.
                P0.b_2 entry = new P0.b_2(6, (String) this.second, null);
                ((androidx.compose.ui.platform.ClipboardManager) this.first).setText(entry);
                ((MutableState) this.third).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                MutableState mutableState = (MutableState) this.third;
                DeviceMgmtDevice deviceMgmtDevice = (DeviceMgmtDevice) this.first;
                // A non-null string in the state means the tap only clears it; the callback with
                // the device runs only when the state is already null. For example, a state of "x"
                // becomes null on the first tap, and the second tap calls the function.
                if (((String) mutableState.getValue()) != null) {
                    mutableState.setValue(null);
                } else {
                    ((Function1) this.second).invoke(deviceMgmtDevice);
                }
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 lands here.
            default:
                ((ExploreMapViewModel) this.first).clearSelection();
                ((MutableState) this.second).setValue("GRAPH");
                // The flag is set last, after the selection is cleared and the mode string is
                // "GRAPH".
                ExploreScreens.setFlag((MutableState) this.third, true);
                return Unit.INSTANCE;
        }
    }
}
