/*
 * Zero-argument callback with three actions chosen by kind, over two captured objects and one
 * MutableState. Kind 0 switches off every skill in a list. Kind 1 resets three picker states. Any
 * other kind handles a tap whose effect depends on the device-management UI state.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.Iterator;
import java.util.List;

import agent.memory.SkillSessionOverrides.Skill;
import app.ui.screen.DeviceMgmtUiState;
import app.ui.screen.DeviceManagementViewModel;
import app.ui.screen.SendTab;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiStepAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final MutableState state;

    public MultiStepAction(Object p0, Object p1, MutableState state, int kind) {
        this.kind = kind;
        this.first = p0;
        this.second = p1;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                List list = (List) this.first;
                Function2 onToggle = (Function2) this.second;
                // Kind 0 uses the state slot as a MutableIntState counter.
                MutableIntState refreshKey = (MutableIntState) this.state;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Skill skill = (Skill) it.next();
                    onToggle.invoke(skill.id, false);
                }
                // The counter rises by exactly one per invoke, after all toggles. This holds even
                // for an empty list, e.g. 2 becomes 3 whether zero or three skills were switched
                // off.
                refreshKey.setIntValue(refreshKey.getIntValue() + 1);
                return Unit.INSTANCE;
            case 1:
                MutableState isPickingExcel = (MutableState) this.first;
                MutableState pickedExcelName = (MutableState) this.second;
                MutableState pickedExcelUri = this.state;
                // All three picker states are reset on every call: picking off, then name and uri
                // cleared.
                isPickingExcel.setValue(false);
                pickedExcelName.setValue(null);
                pickedExcelUri.setValue(null);
                return Unit.INSTANCE;
            default:
                DeviceManagementViewModel viewModel = (DeviceManagementViewModel) this.first;
                MutableState state = (MutableState) this.second;
                MutableState expandedState = this.state;
                // On the SCRIPT tab the tap only flips expandedState, e.g. true becomes false.
                if (((DeviceMgmtUiState) state.getValue()).sendTab == SendTab.SCRIPT) {
                    expandedState.setValue(!((Boolean) expandedState.getValue()).booleanValue());
                } else {
                    expandedState.setValue(false);
                    // On any other tab expandedState is forced to false. Auto-refresh is toggled
                    // only while the current UI state shows the send panel collapsed.
                    if (!((DeviceMgmtUiState) state.getValue()).sendPanelExpanded) {
                        viewModel.toggleAutoRefresh();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
