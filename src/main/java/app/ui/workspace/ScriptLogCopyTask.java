/*
 * Runs one of two actions chosen by kind. Kind 0 formats a log list into newline-separated text
 * using a SwitchFunction built from a SimpleDateFormat, copies it to the clipboard and shows a
 * toast built from the line count. Any other kind asks a ConsoleViewModel to delete a project,
 * then resets two MutableStates. The four Object fields change meaning with kind, so their names
 * describe only kind 0.
 */
package app.ui.workspace;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.List;

import agent.tools.SwitchFunction;
import app.llm.HelperFunctions;
import app.ui.screen.ConsoleProjectItem;
import app.ui.screen.ConsoleViewModel;

public final class ScriptLogCopyTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object clipboardOwner;
    public final Object context;
    public final Object dateFormat;
    public final Object logs;

    /**
     * The arguments come in a different order from the fields, with logs first and kind fourth, so
     * callers must follow this signature.
     */
    public ScriptLogCopyTask(Object logs, Object clipboardOwner, Object context, int kind, Object dateFormat) {
        this.kind = kind;
        this.logs = logs;
        this.clipboardOwner = clipboardOwner;
        this.context = context;
        this.dateFormat = dateFormat;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SwitchFunction lineFormatter = new SwitchFunction((SimpleDateFormat) this.dateFormat, 14);
                List list = (List) this.logs;
                // A limit of -1 means there is no cap, so every entry is joined and the "..."
                // marker is never added. Three entries give three formatted lines joined by two
                // newlines.
                String formattedLogs = kotlin.collections.CollectionsKt.joinToString(list, "\n", "", "", -1, "...", lineFormatter);
                ((androidx.compose.ui.platform.ClipboardManager) this.clipboardOwner).setText(new androidx.compose.ui.text.AnnotatedString(formattedLogs, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                // The toast text comes from HelperFunctions.concatIntBetween, given the entry
                // count and two fixed string pieces. An empty list still copies an empty string
                // and reports 0.
                Toast.makeText((Context) this.context, HelperFunctions.concatIntBetween(list.size(), "\u5df2\u590d\u5236\u5168\u90e8\u65e5\u5fd7 (", " \u884c)"), Toast.LENGTH_SHORT).show();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ((ConsoleViewModel) this.logs).deleteProject((ConsoleProjectItem) this.clipboardOwner, false);
                ((androidx.compose.runtime.MutableState) this.context).setValue(Boolean.FALSE);
                ((androidx.compose.runtime.MutableState) this.dateFormat).setValue(null);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
