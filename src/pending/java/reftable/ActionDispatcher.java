/*
 * Routes many unrelated callback interfaces through one object. The constructor stores a target
 * and an integer kind. Each interface method casts the target to the type it expects and forwards
 * to a static handler; where one method serves several callers, kind chooses the handler. The
 * reftable path is write: RefUpdateTransaction.doUpdate passes it to tryCompact, which uses it to
 * fill a new table with one ref entry and its log record. A target whose type does not match the
 * invoked method and kind throws ClassCastException at the cast.
 */
package reftable;

import android.content.Context;
import android.view.View;

import archive.writer.ArchiveWriter;

import callbacks.ProjectConfigCallback;

import app.adapter.CapturingFunction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.stardust.lormerex.core.ui.attribute.CardAttributes;
import com.stardust.lormerex.core.ui.attribute.ViewAttributes;
import com.stardust.automator.UiGlobalSelector;
import com.stardust.util.Consumer;

import core.ObjectId;
import core.ObjectIdRef;
import core.Ref;

import functional.Listener;
import functional.Transformer;

import java.io.IOException;

import org.lormerex.lormerex.model.indices.AndroidClassIndices;
import org.lormerex.lormerex.storage.history.VersionHistoryController;
import org.lormerex.lormerex.timing.ExactAlarmPermissionHelper;
import org.lormerex.lormerex.ui.common.ScriptOperations;
import org.lormerex.lormerex.ui.edit.EditActivity;
import org.lormerex.lormerex.ui.edit.EditorView;
import org.lormerex.lormerex.ui.edit.EditorViewCallback;
import org.lormerex.lormerex.ui.explorer.ExplorerView;
import org.lormerex.lormerex.ui.project.ProjectConfigActivity;

import app.sequence.ProjectionFunction;

import scriptops.OperationContext;

import walk.ParsedObject;
import walk.SymbolicRefValue;

import app.work.db.WorkTagDeleteFunction;

public final class ActionDispatcher implements TableStore.TableWriter, ViewAttributes.AttributeSetter, ViewAttributes.Setter, Consumer, Transformer,
        MaterialDialog.i_2, MaterialDialog.SingleButtonCallback, Listener {
    /**
     * Chooses the handler in accept, onClick and set. Each of those switches sends any kind
     * without its own case to its default branch, so kind 0 reaches the default handler.
     */
    public final int kind;
    /**
     * Cast on every call to the type that the called method and kind expect; it is fixed for the
     * dispatcher's lifetime.
     */
    public final Object target;

    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind and treats the target as an int array for version selection; the handler's
     * boolean goes back to the dialog unchanged.
     */
    @Override
    public boolean a(MaterialDialog dialog, View view, int index, CharSequence text) {
        return VersionHistoryController.onVersionSelected(((int[])this.target), dialog, view, index, text);
    }

    @Override
    public void accept(Object object) {
        // Kinds 3, 4, 8, 9 and 10 each have their own case; any other kind, including 0, goes to
        // the project-config handler.
        switch(this.kind) {
            case 3: {
                ((UiGlobalSelector)this.target).checked(((Boolean)object).booleanValue());
                return;
            }
            case 4: {
                AndroidClassIndices.onLoadError(((AndroidClassIndices)this.target), ((Throwable)object));
                return;
            }
            case 8: {
                EditActivity.handleCapturedResult(((CapturingFunction)this.target), object);
                return;
            }
            case 9: {
                EditorView.handleEditorCallback(((EditorViewCallback)this.target), object);
                return;
            }
            case 10: {
                ExplorerView.handleDeleteResult(((WorkTagDeleteFunction)this.target), object);
                return;
            }
            default: {
                ProjectConfigActivity.handleProjectConfig(((ProjectConfigCallback)this.target), object);
                return;
            }
        }
    }

    /**
     * Ignores kind; the target must be a ProjectionFunction.
     */
    @Override
    public Object apply(Object object) {
        return ExplorerView.ExplorerItemViewHolder.applyProjection(((ProjectionFunction)this.target), object);
    }

    /**
     * Writes one ref entry and one log record at the update index just past the merged table's
     * highest, for example 8 when that maximum is 7. The target must be a RefUpdateTransaction.
     */
    @Override
    public void write(ArchiveWriter writer) throws IOException {
        ReftableDatabase.RefUpdateTransaction update = (ReftableDatabase.RefUpdateTransaction)this.target;
        ParsedObject parsed;
        Ref ref;
        // A new value that parses as a tag is written together with its peeled id.
        if(update.merged != null && !ObjectId.ZERO.equalsId(update.newValue)
                && (parsed = update.merged.parseAny(update.newValue)) instanceof SymbolicRefValue) {
            String name = update.pending.getName();
            ObjectId newValue = update.newValue;
            ObjectId peeled = update.merged.peel(parsed).getId();
            ref = new ObjectIdRef.PeeledTag(name, newValue, peeled);
        }
        else {
            ref = null;
        }
        // merged is set only while RefUpdateTransaction.update runs. A write outside that call, a
        // zero new value or a non-tag object therefore falls through to the non-tag form built
        // from newValue.
        if(ref == null) {
            String name = update.pending.getName();
            ObjectId newValue = update.newValue;
            ref = new ObjectIdRef.PeeledNonTag(newValue, name);
        }
        ReftableDatabase database = (ReftableDatabase)update.getRefDatabase();
        MergedTableHolder mergedHolder = database.mergedHolder;
        // Takes and releases the holder's lock internally. The index is fixed here and reused for
        // both the entry and the record, so the two cannot disagree.
        long index = mergedHolder.nextUpdateIndex();
        // Both fields start at the index, so the entry below is stamped with that same value.
        writer.baseOffset = index;
        writer.totalSize = index;
        writer.begin();
        writer.addEntry(ref, writer.totalSize);
        ObjectId oldId = update.oldValue;
        // A ref with no previous value, such as a newly created one, is logged as moving from the
        // zero id.
        if(oldId == null) {
            oldId = ObjectId.ZERO;
        }
        writer.addRecord(update.pending.getName(), index, update.openCursor(), oldId, update.newValue, update.refLogMessage);
    }

    /**
     * Kind 6 treats the target as a Context for the exact-alarm permission dialog; every other
     * kind expects an OperationContext.
     */
    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        switch(this.kind) {
            case 6: {
                ExactAlarmPermissionHelper.onPermissionDialogClick(((Context)this.target), dialog, action);
                return;
            }
            default: {
                ScriptOperations.onOperationDialogClick(((OperationContext)this.target), dialog, action);
                return;
            }
        }
    }

    /**
     * Kind 1 passes the value to the card attribute as a String. Any other kind unboxes it as an
     * Integer start margin, so a null value throws NullPointerException.
     */
    @Override
    public void set(Object value) {
        switch(this.kind) {
            case 1: {
                CardAttributes.setCardValue(((CardAttributes)this.target), ((String)value));
                return;
            }
            default: {
                ((ViewAttributes)this.target).setMarginStart(((Integer)value).intValue());
                return;
            }
        }
    }
}
