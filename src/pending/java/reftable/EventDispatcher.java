/*
 * Like ActionDispatcher, bundles many callback interfaces into one object that holds a target and
 * a kind. Each method casts the target and forwards to a static handler; kind chooses among
 * handlers only in accept, onClick and set. Its write is the one RefUpdateTransaction.doLink
 * passes to tryCompact. It stores the pending SymbolicRef as the single entry of a new table and
 * logs the old and new object ids of the ref's leaf. A target of the wrong type for the invoked
 * method throws ClassCastException.
 */
package reftable;

import android.text.Editable;
import android.view.View;

import archive.writer.ArchiveWriter;

import callbacks.TimedTaskCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.stardust.lormerex.core.opencv.OpenCVHelper;
import com.stardust.lormerex.core.ui.attribute.ViewAttributes;
import com.stardust.lormerex.runtime.api.Images;

import core.ObjectId;
import core.Ref;

import dispatch.DispatchFunction;

import functional.Listener;
import functional.Transformer;

import java.io.IOException;

import org.lormerex.lormerex.network.UpdateChecker;
import org.lormerex.lormerex.timing.TimedTaskManager;
import org.lormerex.lormerex.ui.edit.ClassSearchDialogBuilder;
import org.lormerex.lormerex.ui.edit.EditorMenu;
import org.lormerex.lormerex.ui.edit.EditorView;
import org.lormerex.lormerex.ui.edit.TextSizeSettingDialogBuilder;
import org.lormerex.lormerex.ui.enhancedfloaty.ResizableExpandableFloatyWindow;
import org.lormerex.lormerex.ui.enhancedfloaty.ViewStack;
import org.lormerex.lormerex.ui.explorer.ExplorerItemCallback;
import org.lormerex.lormerex.ui.explorer.ExplorerView;
import org.lormerex.lormerex.ui.storage.TrashActivity;
import org.lormerex.lormerex.ui.widget.SimpleTextWatcher;

public final class EventDispatcher implements TableStore.TableWriter, ViewAttributes.Setter, OpenCVHelper.InitializeCallback, MaterialDialog.SingleButtonCallback,
        Transformer, SimpleTextWatcher.AfterTextChangedListener, TextSizeSettingDialogBuilder.PositiveCallback,
        ViewStack.CurrentViewSetter, Listener {
    public final int kind;
    public final Object target;

    public EventDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object object) {
        // Kind 5 expects a TimedTaskCallback; every other kind, including 0, expects a
        // DispatchFunction.
        switch(this.kind) {
            case 5: {
                TimedTaskManager.handleTimedTaskResult(((TimedTaskCallback)this.target), object);
                return;
            }
            default: {
                EditorView.handleDispatchResult(((DispatchFunction)this.target), object);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ClassSearchDialogBuilder.onSearchTextChanged(((ClassSearchDialogBuilder)this.target), editable);
    }

    @Override
    public Object apply(Object object) {
        return ExplorerView.applyExplorerCallback(((ExplorerItemCallback)this.target), object);
    }

    /**
     * Writes at the update index one past the merged table's highest, for example 4 when the
     * highest is 3. The entry stores pending unchanged, unlike ActionDispatcher.write, which
     * builds a new ref from newValue.
     */
    @Override
    public void write(ArchiveWriter writer) throws IOException {
        ReftableDatabase.RefUpdateTransaction update = (ReftableDatabase.RefUpdateTransaction)this.target;
        ReftableDatabase database = (ReftableDatabase)update.getRefDatabase();
        MergedTableHolder mergedHolder = database.mergedHolder;
        long index = mergedHolder.nextUpdateIndex();
        writer.baseOffset = index;
        writer.totalSize = index;
        writer.begin();
        writer.addEntry(update.pending, writer.totalSize);
        ObjectId zero = ObjectId.ZERO;
        // Looked up through exactRef, which takes the merged-table lock and resolves symbolic
        // refs, so the old id is that of the ref's current target.
        Ref existing = database.exactRef(update.pending.getName());
        Ref existingLeaf;
        ObjectId oldId;
        // A missing ref, or a leaf without an object id, is logged as the zero id.
        if(existing != null && (existingLeaf = existing.getLeaf()).getObjectId() != null) {
            oldId = existingLeaf.getObjectId();
        }
        else {
            oldId = zero;
        }
        Ref pendingLeaf = update.pending.getLeaf();
        // A pending leaf without an object id likewise gives zero on the new side of the record.
        ObjectId newId = pendingLeaf.getObjectId() != null ? pendingLeaf.getObjectId() : zero;
        writer.addRecord(update.pending.getName(), index, update.openCursor(), oldId, newId, update.refLogMessage);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        // Kind 4 expects an UpdateChecker, kind 7 a MaterialDialog, and every other kind a
        // TrashActivity.
        switch(this.kind) {
            case 4: {
                UpdateChecker.onUpdateDialogClick(((UpdateChecker)this.target), dialog, action);
                return;
            }
            case 7: {
                EditorMenu.onMenuDialogClick(((MaterialDialog)this.target), dialog, action);
                return;
            }
            default: {
                TrashActivity.onTrashDialogClick(((TrashActivity)this.target), dialog, action);
                return;
            }
        }
    }

    @Override
    public void onInitFinish() {
        Images.onOpenCVInitialized(((Images)this.target));
    }

    @Override
    public void onPositive(int size) {
        EditorView.onTextSizeSelected(size, ((EditorView)this.target));
    }

    @Override
    public void set(Object value) {
        // Kind 1 unboxes a Float elevation for a FloatingActionButton. Any other kind unboxes an
        // Integer end margin, and a null value throws NullPointerException on unboxing.
        switch(this.kind) {
            case 1: {
                ((FloatingActionButton)this.target).setCompatElevation(((Float)value).floatValue());
                return;
            }
            default: {
                ((ViewAttributes)this.target).setMarginEnd(((Integer)value).intValue());
                return;
            }
        }
    }

    /**
     * Ignores kind; the target must be a ResizableExpandableFloatyWindow.
     */
    @Override
    public void setCurrentView(View currentView) {
        ResizableExpandableFloatyWindow.setCurrentContentView(((ResizableExpandableFloatyWindow)this.target), currentView);
    }
}
