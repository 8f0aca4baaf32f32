/*
 * Implements many callback interfaces on one object that holds a single target and a kind. Each
 * callback casts target to the type it needs and forwards to a helper or to a platform setter.
 * Methods shared by several interfaces (accept, c, apply, set and onClick) switch on kind to pick
 * both the target type and the destination; the remaining methods ignore kind. A caller must pair
 * each kind with a matching target type, since a mismatch surfaces only as ClassCastException when
 * the callback fires.
 */
package ui.explorer.callbacks;

import android.graphics.ColorSpace;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.stardust.lormerex.core.ui.attribute.ViewAttributes;
import com.garroro.app.service.DispatchingFunction1;

import java.util.concurrent.atomic.AtomicBoolean;

import org.lormerex.lormerex.core.plugin.center.PluginCenterFragment;
import org.lormerex.lormerex.core.ui.dialog.BlockedMaterialDialog;
import org.lormerex.lormerex.model.explorer.WorkspaceFileProvider;
import org.lormerex.lormerex.storage.history.TrashRestoreController;
import org.lormerex.lormerex.timing.TimedTaskManager;
import org.lormerex.lormerex.ui.common.ScriptOperations;
import org.lormerex.lormerex.ui.edit.EditorView;
import org.lormerex.lormerex.ui.edit.debug.DebugBar;
import org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity;
import org.lormerex.lormerex.ui.explorer.ExplorerProjectToolbar;
import org.lormerex.lormerex.ui.floating.CircularMenu;
import org.lormerex.lormerex.ui.project.ProjectConfigActivity;
import org.lormerex.lormerex.ui.settings.LauncherIconPreference;
import org.lormerex.lormerex.ui.settings.WorkingDirectoryPreference;
import org.lormerex.lormerex.ui.storage.ClickerTask;
import org.lormerex.lormerex.ui.storage.VersionHistoryActivity;
import org.lormerex.lormerex.ui.widget.ViewHolderSupplier;

public final class MultiCallback implements c7.o_2, ViewAttributes.Setter, SwipeRefreshLayout.OnRefreshListener, MaterialDialog.ListCallback, c7.g_2, MaterialDialog.SingleButtonCallback, c7.a_2, ViewHolderSupplier.ViewHolderCreator, ExplorerProjectToolbar.OnOperateListener, MaterialDialog.ListCallbackMultiChoice, c7.c_2, q0.i_2, uc.q_2.a_2 {

    /**
     * Selects the branch inside the multi-purpose methods. The values tested are 0, 1, 2, 6, 8,
     * 11, 13 and 17, and all other values take each method's default branch.
     */
    public final int kind;
    public final Object target;
    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int index, CharSequence charSequence) {
        // Ignores kind and always expects a
        // WorkingDirectoryPreference.WorkingDirectoryDialogBuilder target.
        WorkingDirectoryPreference.WorkingDirectoryDialogBuilder.j((WorkingDirectoryPreference.WorkingDirectoryDialogBuilder)this.target, materialDialog, view, index, charSequence);
    }

    @Override
    public void accept(Object object) {
        // Kind 6 sends the value to TrashRestoreController.t with a DispatchingFunction1 target.
        // Every other kind sends it to TimedTaskManager.s with an L5.w_2 target.
        switch (this.kind) {
            default: {
                Object function = this.target;
                TimedTaskManager.s((L5.w_2)function, object);
                return;
            }
            case 6: 
        }
        TrashRestoreController.t((DispatchingFunction1)this.target, object);
    }

    @Override
    public double c(double d) {
        // Kind 17 runs d through the platform RGB color space's transfer function from getOetf.
        // Other kinds clamp d between fields e and f of a q0.o_2 target and then pass it to that
        // target's n.c. For example, with e = 0 and f = 1, an input of 1.5 becomes 1 before n.c
        // sees it.
        switch (this.kind) {
            default: {
                q0.o_2 colorSpace = (q0.o_2)this.target;
                return colorSpace.n.c(kotlin.ranges.RangesKt.coerceIn(d, colorSpace.e, colorSpace.f));
            }
            case 17: 
        }
        // Throws ClassCastException if the ColorSpace target is not a ColorSpace.Rgb.
        return ((ColorSpace.Rgb)((ColorSpace)this.target)).getOetf().applyAsDouble(d);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return DebugBar.b((DebugBar)this.target, view);
    }

    @Override
    public boolean onSelection(MaterialDialog materialDialog, Integer[] indices, CharSequence[] texts) {
        // The boolean from the helper goes back to the multi-choice dialog unchanged, so it
        // decides whether the selection is accepted.
        return BlockedMaterialDialog.Builder.d((BlockedMaterialDialog.Builder)this.target, materialDialog, indices, texts);
    }

    @Override
    public Object apply (Object object, Object second) {
        ClickerTask clickerTask = (ClickerTask)this.target;
        // Ignores kind; the target must be a ClickerTask, passed along with both values to
        // VersionHistoryActivity.H.
        return VersionHistoryActivity.H(clickerTask, object, second);
    }

    @Override
    public Object apply(Object object) {
        // The try spans all three branches, so any throwable from the helpers, checked or not,
        // leaves through rethrow unwrapped.
        try {
            // Kind 0 skips the default block and falls out to WorkspaceFileProvider.f with a
            // String argument. Kind 13 returns through ProjectConfigActivity.q. Every other kind
            // passes a wc.c_2 value and a Class target to uc.v_2.b.
            switch (this.kind) {
                default: {
                    return uc.v_2.b((wc.c_2)object, (Class)this.target);
                }
                case 13: {
                    return ProjectConfigActivity.q((DispatchingFunction1)this.target, object);
                }
                case 0: 
            }
            return WorkspaceFileProvider.f((WorkspaceFileProvider)this.target, (String)object);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void set(Object object) {
        // Kind 1 expands or collapses an AppBarLayout and returns, and kind 2 falls out to the
        // ImageView branch. Any other kind sets a View's scrollbar fade duration from an Integer.
        switch (this.kind) {
            default: {
                View view = (View)this.target;
                // Unboxing throws NullPointerException when object is null; the Boolean unboxing
                // in the other branches behaves the same.
                int duration = (Integer)object;
                view.setScrollBarFadeDuration(duration);
                return;
            }
            case 1: {
                AppBarLayout appBarLayout = (AppBarLayout)this.target;
                boolean expanded = (boolean)((Boolean)object);
                appBarLayout.setExpanded(expanded);
                return;
            }
            case 2: 
        }
        ImageView imageView = (ImageView)this.target;
        boolean alignBottom = (boolean)((Boolean)object);
        imageView.setBaselineAlignBottom(alignBottom);
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction action) {
        // Kind 8 calls ScriptOperations.C and returns, and kind 11 falls out to
        // SymbolsSettingsActivity.f0. Other kinds pass a Function0 target to
        // LauncherIconPreference.z.
        switch (this.kind) {
            default: {
                LauncherIconPreference.z((kotlin.jvm.functions.Function0)this.target, materialDialog, action);
                return;
            }
            case 8: {
                ScriptOperations.C((ScriptOperations)this.target, materialDialog, action);
                return;
            }
            case 11: 
        }
        SymbolsSettingsActivity.f0((SymbolsSettingsActivity)this.target, materialDialog, action);
    }

    @Override
    public void onOperated(LinearLayoutCompat linearLayoutCompat) {
        // Ignores kind; the target must be a MaterialDialog, handed with the toolbar's layout to
        // CircularMenu.y.
        CircularMenu.y((MaterialDialog)this.target, linearLayoutCompat);
    }

    @Override
    public void onRefresh() {
        // Needs a PluginCenterFragment target; each pull-to-refresh gesture forwards it to
        // PluginCenterFragment.g.
        PluginCenterFragment.g((PluginCenterFragment)this.target);
    }

    @Override
    public void run() {
        // Needs an AtomicBoolean target, shared with EditorView.k each time this runs.
        AtomicBoolean atomicBoolean = (AtomicBoolean)this.target;
        EditorView.k(atomicBoolean);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check runs and the original throwable
        // propagates as is. The RuntimeException return type only lets callers write throw
        // rethrow(...) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
