/*
 * Zero-argument callback holding five unrelated actions, picked by kind, over up to three captured
 * objects whose types differ per kind. The general constructor takes kind plus the three objects
 * in order. Two typed constructors fix kind 1 and kind 4 and place their arguments in the slots
 * those branches read. invoke returns Unit for every kind except 2, which returns the result of a
 * script call.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.runtime.api.augment.ui.UIWidget;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

import app.dispatch2.ValueSupplier;
import app.scrollstep.internal.CropOverlay;
import app.scrollstep.internal.ScreenshotSaveHandler;
import app.text.StringUtils2;
import app.ui.screen.EditorState;
import app.ui.screen.StyleSettingsViewModel;
import app.ui.screen.VersionTracker;

public final class GenericAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public GenericAction(int kind, Object p0, Object p1, Object p2) {
        this.kind = kind;
        this.first = p0;
        this.second = p1;
        this.third = p2;
    }

    /**
     * Sets kind 1 and stores filePath first, viewingFile second and the content callback third,
     * matching the casts in case 1.
     */
    public GenericAction(MutableState viewingFile, String filePath, Function1 editingFileContent) {
        this.kind = 1;
        this.third = editingFileContent;
        this.first = filePath;
        this.second = viewingFile;
    }

    /**
     * Sets kind 4, which reaches the default branch, and stores the dialog state second and the
     * view model third.
     */
    public GenericAction(EditorState editorState, StyleSettingsViewModel viewModel, MutableState dialogState) {
        this.kind = 4;
        this.first = editorState;
        this.third = viewModel;
        this.second = dialogState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String username = (String) this.first;
                MutableState tokenVisible = (MutableState) this.second;
                MutableState updating = (MutableState) this.third;
                // A non-null first slot only clears the second state. A null one rewrites the
                // third state through StringUtils2.substringBeforeLast on '/'.
                if (username != null) {
                    Set<String> set = AiChatFilesSheetKt.exportableExtensions;
                    tokenVisible.setValue(null);
                } else {
                    Set<String> set2 = AiChatFilesSheetKt.exportableExtensions;
                    // Go up one level in the path.
                    updating.setValue(StringUtils2.substringBeforeLast((String) updating.getValue(), '/', ""));
                }
                return Unit.INSTANCE;
            case 1:
                String text = (String) this.first;
                MutableState viewingFile = (MutableState) this.second;
                Function1 listener = (Function1) this.third;
                // The callback receives the text before viewingFile is cleared.
                listener.invoke(text);
                viewingFile.setValue(null);
                return Unit.INSTANCE;
            case 2:
                Object[] args = (Object[]) this.third;
                Scriptable scope = (Scriptable) this.first;
                // Calls UIWidget.invokeInScope with the Rhino Context, scope and argument array,
                // and returns its result instead of Unit.
                return UIWidget.invokeInScope((Context) this.second, scope, args);
            case 3:
                EditText captionInput = (EditText) this.first;
                CropOverlay cropOverlay = (CropOverlay) this.second;
                Bitmap bitmap = (Bitmap) this.third;
                String caption = StringUtils2.trim(captionInput.getText().toString()).toString();
                // An empty or whitespace-only caption only shows a short toast. The overlay, its
                // preview and stateHolder stay as they were.
                if (caption.length() == 0) {
                    Toast.makeText(cropOverlay.service, "请输入图片备注", 0).show();
                } else {
                    // For a non-empty caption, the preview is removed and onFailure runs if set.
                    // stateHolder then receives the bitmap, the trimmed caption and pendingIndex.
                    cropOverlay.removePreviewLayout();
                    ValueSupplier successListener = cropOverlay.onFailure;
                    if (successListener != null) {
                        successListener.invoke();
                    }
                    ScreenshotSaveHandler stateHolder = cropOverlay.stateHolder;
                    if (stateHolder != null) {
                        stateHolder.invoke(bitmap, caption, cropOverlay.pendingIndex);
                    }
                    // stateHolder is cleared after the call, so a second invoke on the same
                    // overlay finds it null and does not hand the bitmap over again.
                    cropOverlay.stateHolder = null;
                }
                return Unit.INSTANCE;
            default:
                EditorState hasContent = (EditorState) this.first;
                MutableState backToList = (MutableState) this.second;
                StyleSettingsViewModel viewModel2 = (StyleSettingsViewModel) this.third;
                // If the editor has content, the dialog state moves to BackToList. If it has none,
                // the view model clears the editor directly.
                if (hasContent.hasContent()) {
                    backToList.setValue(VersionTracker.BackToList);
                } else {
                    viewModel2.clearEditor();
                }
                return Unit.INSTANCE;
        }
    }
}
