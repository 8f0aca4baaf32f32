package app.runtime;

import android.view.View;

import app.pending.PendingAction;

import com.stardust.lormerex.core.console.ConsoleFloaty;
import com.stardust.lormerex.core.looper.Loopers;

import java.util.concurrent.atomic.AtomicBoolean;

import org.lormerex.lormerex.network.download.DownloadManager;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.ui.edit.EditorView;
import org.lormerex.lormerex.ui.project.BuildActivity;

/**
 * kind picks the action, and target must be of the type that branch casts to.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Only sets the flag. TaskRunnable2 reads it before starting its action, so this
            // cannot stop an action already running.
            case 0:
                ((AtomicBoolean) this.target).set(true);
                return;
            case 1:
                PendingAction.runPending((PendingAction) this.target);
                return;
            case 2:
                ScriptRuntime.onQueuedRun((ScriptRuntime) this.target);
                return;
            case 3:
                androidx.fragment.app.q_2.a((androidx.fragment.app.q_2) this.target);
                return;
            case 4:
                ConsoleFloaty.onViewPosted((View) this.target);
                return;
            case 5:
                DownloadManager.onDownloadPosted((String) this.target);
                return;
            case 6:
                EditorView.onEditorViewPosted((EditorView) this.target);
                return;
            case 7:
                BuildActivity.onBuildPosted((BuildActivity) this.target);
                return;
            // The value returned by invoke is discarded.
            case 8:
                ((kotlin.jvm.functions.Function0) this.target).invoke();
                return;
            // Every kind outside 0 to 8 recycles a Loopers target.
            default:
                ((Loopers) this.target).recycle();
                return;
        }
    }
}
