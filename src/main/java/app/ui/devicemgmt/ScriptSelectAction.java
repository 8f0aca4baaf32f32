/*
 * No-argument action that resolves the selected script and submits it: invoke scans scripts for
 * the entry whose id equals the current value of selectedIdState, takes its label or a fixed
 * fallback string, and passes that label with the current schedule type, the text state's value
 * and the captured title to onSubmit.
 */
package app.ui.devicemgmt;

import java.util.Iterator;
import java.util.List;

import app.ui.screen.ScheduleType;
import app.ui.screen.ScriptPickOption;

public final class ScriptSelectAction implements kotlin.jvm.functions.Function0 {
    public final List scripts;
    public final kotlin.jvm.functions.Function4 onSubmit;
    public final String title;
    public final androidx.compose.runtime.MutableState selectedIdState;
    public final androidx.compose.runtime.MutableState sourceState;
    public final androidx.compose.runtime.MutableState textState;

    public ScriptSelectAction(List scripts, kotlin.jvm.functions.Function4 onSubmit, String title, androidx.compose.runtime.MutableState selectedIdState, androidx.compose.runtime.MutableState sourceState, androidx.compose.runtime.MutableState textState) {
        this.scripts = scripts;
        this.onSubmit = onSubmit;
        this.title = title;
        this.selectedIdState = selectedIdState;
        this.sourceState = sourceState;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        // First script whose id matches the selected id, or null.
        Object found = null;
        Iterator it = scripts.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            // getId() is called on each entry and equals compares it with the state value, so a
            // null state value matches no entry.
            if (((ScriptPickOption) next).getId().equals(selectedIdState.getValue())) {
                found = next;
                break;
            }
        }
        ScriptPickOption selected = (ScriptPickOption) found;
        // With no match, including an empty list, the fallback string goes to onSubmit in place of
        // a label.
        String scriptName = selected != null ? selected.getLabel() : "未选择脚本";
        // The states are read when the action runs, so the submit uses their latest values, not
        // those at construction.
        ScheduleType value = (ScheduleType) sourceState.getValue();
        String value2 = (String) textState.getValue();
        onSubmit.invoke(scriptName, value, value2, title);
        return kotlin.Unit.INSTANCE;
    }
}
