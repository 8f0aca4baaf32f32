/*
 * Runs one of three click actions chosen by kind, reusing the three Object fields with a different
 * meaning in each branch. Kind 0 copies a string to a ClipboardManager and shows a short toast.
 * Kind 1 reads an EditorUiState from a MutableState and either asks the EditorViewModel for its
 * save confirmation or runs a callback. Any other kind clears one MutableState, sets another to
 * false and increments an int counter.
 */
package app.ui.workspace;

import android.content.Context;
import android.widget.Toast;

import app.ui.screen.EditorUiState;
import app.ui.screen.EditorViewModel;

public final class ErrorCodeCopyTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * The field names fit only kind 0: in kind 1 this holds an EditorViewModel, and in other kinds
     * a MutableState that is set to null. A kind that does not match the stored types throws
     * ClassCastException on invoke.
     */
    public final Object clipboardOwner;
    public final Object text;
    public final Object context;

    public ErrorCodeCopyTask(int kind, Object clipboardOwner, Object text, Object context) {
        this.kind = kind;
        this.clipboardOwner = clipboardOwner;
        this.text = text;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ((androidx.compose.ui.platform.ClipboardManager) this.clipboardOwner).setText(new androidx.compose.ui.text.AnnotatedString((String) this.text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                Toast.makeText((Context) this.context, "\u9519\u8bef\u4ee3\u7801\u5df2\u590d\u5236", Toast.LENGTH_SHORT).show();
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // A modified editor calls showSaveConfirmDialog instead of running the text callback.
                if (((EditorUiState) ((androidx.compose.runtime.MutableState) this.context).getValue()).isModified) {
                    ((EditorViewModel) this.clipboardOwner).showSaveConfirmDialog();
                } else {
                    ((kotlin.jvm.functions.Function0) this.text).invoke();
                }
                return kotlin.Unit.INSTANCE;
            }
            // Every kind other than 0 and 1 lands here, not only 2. The counter rises by one on
            // each run, for example from 4 to 5.
            default: {
                ((androidx.compose.runtime.MutableState) this.clipboardOwner).setValue(null);
                ((androidx.compose.runtime.MutableState) this.text).setValue(Boolean.FALSE);
                androidx.compose.runtime.MutableIntState counter = (androidx.compose.runtime.MutableIntState) this.context;
                counter.setIntValue(counter.getIntValue() + 1);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
