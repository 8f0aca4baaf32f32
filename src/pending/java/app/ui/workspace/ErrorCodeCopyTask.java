package app.ui.workspace;

import android.content.Context;
import android.widget.Toast;

import app.ui.screen.EditorUiState;
import app.ui.screen.EditorViewModel;

/**
 * Field meanings depend on kind. 0 copies text, 1 checks for unsaved edits, and any other value
 * resets two holders and bumps a counter.
 */
public final class ErrorCodeCopyTask implements S7.a_2 {
    public final int kind;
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
                ((H0.A0_2) this.clipboardOwner).c(new P0.b_2(6, (String) this.text, null));
                Toast.makeText((Context) this.context, "\u9519\u8bef\u4ee3\u7801\u5df2\u590d\u5236", 0).show();
                return D7.D_2.a;
            }
            case 1: {
                // A modified editor calls showLoading instead of running the text callback.
                if (((EditorUiState) ((W.p0_2) this.context).getValue()).isModified) {
                    ((EditorViewModel) this.clipboardOwner).showLoading();
                } else {
                    ((S7.a_2) this.text).invoke();
                }
                return D7.D_2.a;
            }
            default: {
                ((W.p0_2) this.clipboardOwner).setValue(null);
                ((W.p0_2) this.text).setValue(Boolean.FALSE);
                W.m0_2 counter = (W.m0_2) this.context;
                // The counter grows by one on each reset, for example 3 becomes 4.
                counter.l(counter.m() + 1);
                return D7.D_2.a;
            }
        }
    }
}
