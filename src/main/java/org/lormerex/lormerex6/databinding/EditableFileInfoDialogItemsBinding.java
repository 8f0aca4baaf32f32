/*
 * Binds the views of the editable_file_info_dialog_items layout to final fields so callers can
 * reach them without doing their own lookups. Either inflate overload inflates the layout and
 * passes the resulting root to bind. bind finds every required child by resource id in a fixed
 * order and passes them all to the private constructor. The fields are seven groups of five views
 * plus one divider view, and each group has a colon, a guideline, a label, a parent and a value
 * view. A binding is only ever produced whole: if any child is absent, bind throws instead of
 * returning a partial object.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * View layer for {@code editable_file_info_dialog_items}.
 */
public final class EditableFileInfoDialogItemsBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
     * ConstraintLayout before storing it here, so the layout root must be of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The five fields from here down share the byte_count prefix, and the six groups after them
     * repeat the same pattern: colon text, guideline, label text, parent ConstraintLayout and
     * value text. bind fills each field from the child whose snake_case id matches the field name.
     */
    @NonNull
    public final TextView byteCountColon;

    @NonNull
    public final Guideline byteCountGuideline;

    @NonNull
    public final TextView byteCountLabel;

    @NonNull
    public final ConstraintLayout byteCountParent;

    @NonNull
    public final TextView byteCountValue;

    @NonNull
    public final TextView charCountColon;

    @NonNull
    public final Guideline charCountGuideline;

    @NonNull
    public final TextView charCountLabel;

    @NonNull
    public final ConstraintLayout charCountParent;

    @NonNull
    public final TextView charCountValue;

    @NonNull
    public final TextView fileCharsetColon;

    @NonNull
    public final Guideline fileCharsetGuideline;

    @NonNull
    public final TextView fileCharsetLabel;

    @NonNull
    public final ConstraintLayout fileCharsetParent;

    @NonNull
    public final TextView fileCharsetValue;

    @NonNull
    public final TextView filePathColon;

    @NonNull
    public final Guideline filePathGuideline;

    @NonNull
    public final TextView filePathLabel;

    @NonNull
    public final ConstraintLayout filePathParent;

    @NonNull
    public final TextView filePathValue;

    @NonNull
    public final TextView fileSizeColon;

    @NonNull
    public final Guideline fileSizeGuideline;

    @NonNull
    public final TextView fileSizeLabel;

    @NonNull
    public final ConstraintLayout fileSizeParent;

    @NonNull
    public final TextView fileSizeValue;

    @NonNull
    public final TextView lineBreakColon;

    @NonNull
    public final Guideline lineBreakGuideline;

    @NonNull
    public final TextView lineBreakLabel;

    @NonNull
    public final ConstraintLayout lineBreakParent;

    @NonNull
    public final TextView lineBreakValue;

    @NonNull
    public final TextView lineCountColon;

    @NonNull
    public final Guideline lineCountGuideline;

    @NonNull
    public final TextView lineCountLabel;

    @NonNull
    public final ConstraintLayout lineCountParent;

    @NonNull
    public final TextView lineCountValue;

    /**
     * The divider is the only child held as a plain View, so any view class carrying the
     * split_line id is accepted for it.
     */
    @NonNull
    public final View splitLine;

    /**
     * Calls the three-argument inflate with no parent and no attachment, so the caller must add
     * getRoot() to a hierarchy itself. With no parent, the inflater builds no LayoutParams for the
     * root from a parent.
     */
    @NonNull
    public static EditableFileInfoDialogItemsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and binds it. When attachToRoot is true, rootParent must be non-null,
     * because it is dereferenced to add the root view.
     */
    @NonNull
    public static EditableFileInfoDialogItemsBinding inflate(@NonNull LayoutInflater layoutInflater,
                                      @Nullable ViewGroup rootParent, boolean attachToRoot){
        // rootParent is passed only so the inflater can build LayoutParams for the root.
        // attachToRoot is always false here, so inflate returns the layout root itself rather than
        // the parent, and bind needs the layout root.
        View rootView = layoutInflater.inflate(ResourceIds.layout.editable_file_info_dialog_items,
                rootParent,false);
        // Attaching by hand after inflation adds the view to the parent just as the inflater
        // would, while rootView still refers to the layout root.
        if(attachToRoot){
            rootParent.addView(rootView);
        }
        // bind runs after any attachment. If a child is missing, the exception comes only after
        // the root has already been added to rootParent.
        return bind(rootView);
    }

    /**
     * Returns the root captured by bind, typed as ConstraintLayout rather than plain View so
     * callers need no cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only bind calls this, after checking every argument for null. The constructor does no checks
     * of its own and just copies references. Its argument order must match the call in bind
     * exactly: many neighbouring parameters share a type, so a swap would still compile but would
     * bind the wrong view to a field.
     */
    private EditableFileInfoDialogItemsBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull TextView byteCountColon,
                                               @NonNull Guideline byteCountGuideline,
                                               @NonNull TextView byteCountLabel,
                                               @NonNull ConstraintLayout byteCountParent,
                                               @NonNull TextView byteCountValue,
                                               @NonNull TextView charCountColon,
                                               @NonNull Guideline charCountGuideline,
                                               @NonNull TextView charCountLabel,
                                               @NonNull ConstraintLayout charCountParent,
                                               @NonNull TextView charCountValue,
                                               @NonNull TextView fileCharsetColon,
                                               @NonNull Guideline fileCharsetGuideline,
                                               @NonNull TextView fileCharsetLabel,
                                               @NonNull ConstraintLayout fileCharsetParent,
                                               @NonNull TextView fileCharsetValue,
                                               @NonNull TextView filePathColon,
                                               @NonNull Guideline filePathGuideline,
                                               @NonNull TextView filePathLabel,
                                               @NonNull ConstraintLayout filePathParent,
                                               @NonNull TextView filePathValue,
                                               @NonNull TextView fileSizeColon,
                                               @NonNull Guideline fileSizeGuideline,
                                               @NonNull TextView fileSizeLabel,
                                               @NonNull ConstraintLayout fileSizeParent,
                                               @NonNull TextView fileSizeValue,
                                               @NonNull TextView lineBreakColon,
                                               @NonNull Guideline lineBreakGuideline,
                                               @NonNull TextView lineBreakLabel,
                                               @NonNull ConstraintLayout lineBreakParent,
                                               @NonNull TextView lineBreakValue,
                                               @NonNull TextView lineCountColon,
                                               @NonNull Guideline lineCountGuideline,
                                               @NonNull TextView lineCountLabel,
                                               @NonNull ConstraintLayout lineCountParent,
                                               @NonNull TextView lineCountValue,
                                               @NonNull View splitLine) {
        this.rootView = rootView;
        this.byteCountColon = byteCountColon;
        this.byteCountGuideline = byteCountGuideline;
        this.byteCountLabel = byteCountLabel;
        this.byteCountParent = byteCountParent;
        this.byteCountValue = byteCountValue;
        this.charCountColon = charCountColon;
        this.charCountGuideline = charCountGuideline;
        this.charCountLabel = charCountLabel;
        this.charCountParent = charCountParent;
        this.charCountValue = charCountValue;
        this.fileCharsetColon = fileCharsetColon;
        this.fileCharsetGuideline = fileCharsetGuideline;
        this.fileCharsetLabel = fileCharsetLabel;
        this.fileCharsetParent = fileCharsetParent;
        this.fileCharsetValue = fileCharsetValue;
        this.filePathColon = filePathColon;
        this.filePathGuideline = filePathGuideline;
        this.filePathLabel = filePathLabel;
        this.filePathParent = filePathParent;
        this.filePathValue = filePathValue;
        this.fileSizeColon = fileSizeColon;
        this.fileSizeGuideline = fileSizeGuideline;
        this.fileSizeLabel = fileSizeLabel;
        this.fileSizeParent = fileSizeParent;
        this.fileSizeValue = fileSizeValue;
        this.lineBreakColon = lineBreakColon;
        this.lineBreakGuideline = lineBreakGuideline;
        this.lineBreakLabel = lineBreakLabel;
        this.lineBreakParent = lineBreakParent;
        this.lineBreakValue = lineBreakValue;
        this.lineCountColon = lineCountColon;
        this.lineCountGuideline = lineCountGuideline;
        this.lineCountLabel = lineCountLabel;
        this.lineCountParent = lineCountParent;
        this.lineCountValue = lineCountValue;
        this.splitLine = splitLine;
    }

    /**
     * Looks up each required child of rootView in turn and returns the binding, or throws
     * NullPointerException naming the first id that was not found. Lookups go through
     * ViewBindings.findChildViewById, which searches the root's children and their descendants
     * rather than the root itself. Each result is cast to its field type, so a view with a
     * matching id but a different class causes a ClassCastException instead of the missing-id
     * error.
     */
    @NonNull
    public static EditableFileInfoDialogItemsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is declared outside the labeled block so the
        // code after the block can still read the id that failed.
        int id;
        // Every failed lookup breaks out of this block and skips the return, so leaving the block
        // always means an id was missing and control reaches the throw below. For example, if
        // byte_count_label is absent, id still equals ResourceIds.id.byte_count_label at the
        // break, and that name ends up in the message.
        missingId: {
            // Lookups run in alphabetical order of field name. The order only decides which id is
            // reported when several are missing, because the first missing id in this sequence
            // stops the search.
            id = ResourceIds.id.byte_count_colon;
            TextView byteCountColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (byteCountColon == null) {
                break missingId;
            }

            id = ResourceIds.id.byte_count_guideline;
            Guideline byteCountGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (byteCountGuideline == null) {
                break missingId;
            }

            id = ResourceIds.id.byte_count_label;
            TextView byteCountLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (byteCountLabel == null) {
                break missingId;
            }

            id = ResourceIds.id.byte_count_parent;
            ConstraintLayout byteCountParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (byteCountParent == null) {
                break missingId;
            }

            id = ResourceIds.id.byte_count_value;
            TextView byteCountValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (byteCountValue == null) {
                break missingId;
            }

            id = ResourceIds.id.char_count_colon;
            TextView charCountColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (charCountColon == null) {
                break missingId;
            }

            id = ResourceIds.id.char_count_guideline;
            Guideline charCountGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (charCountGuideline == null) {
                break missingId;
            }

            id = ResourceIds.id.char_count_label;
            TextView charCountLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (charCountLabel == null) {
                break missingId;
            }

            id = ResourceIds.id.char_count_parent;
            ConstraintLayout charCountParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (charCountParent == null) {
                break missingId;
            }

            id = ResourceIds.id.char_count_value;
            TextView charCountValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (charCountValue == null) {
                break missingId;
            }

            id = ResourceIds.id.file_charset_colon;
            TextView fileCharsetColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileCharsetColon == null) {
                break missingId;
            }

            id = ResourceIds.id.file_charset_guideline;
            Guideline fileCharsetGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileCharsetGuideline == null) {
                break missingId;
            }

            id = ResourceIds.id.file_charset_label;
            TextView fileCharsetLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileCharsetLabel == null) {
                break missingId;
            }

            id = ResourceIds.id.file_charset_parent;
            ConstraintLayout fileCharsetParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileCharsetParent == null) {
                break missingId;
            }

            id = ResourceIds.id.file_charset_value;
            TextView fileCharsetValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileCharsetValue == null) {
                break missingId;
            }

            id = ResourceIds.id.file_path_colon;
            TextView filePathColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (filePathColon == null) {
                break missingId;
            }

            id = ResourceIds.id.file_path_guideline;
            Guideline filePathGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (filePathGuideline == null) {
                break missingId;
            }

            id = ResourceIds.id.file_path_label;
            TextView filePathLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (filePathLabel == null) {
                break missingId;
            }

            id = ResourceIds.id.file_path_parent;
            ConstraintLayout filePathParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (filePathParent == null) {
                break missingId;
            }

            id = ResourceIds.id.file_path_value;
            TextView filePathValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (filePathValue == null) {
                break missingId;
            }

            id = ResourceIds.id.file_size_colon;
            TextView fileSizeColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileSizeColon == null) {
                break missingId;
            }

            id = ResourceIds.id.file_size_guideline;
            Guideline fileSizeGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileSizeGuideline == null) {
                break missingId;
            }

            id = ResourceIds.id.file_size_label;
            TextView fileSizeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileSizeLabel == null) {
                break missingId;
            }

            id = ResourceIds.id.file_size_parent;
            ConstraintLayout fileSizeParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileSizeParent == null) {
                break missingId;
            }

            id = ResourceIds.id.file_size_value;
            TextView fileSizeValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileSizeValue == null) {
                break missingId;
            }

            id = ResourceIds.id.line_break_colon;
            TextView lineBreakColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineBreakColon == null) {
                break missingId;
            }

            id = ResourceIds.id.line_break_guideline;
            Guideline lineBreakGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineBreakGuideline == null) {
                break missingId;
            }

            id = ResourceIds.id.line_break_label;
            TextView lineBreakLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineBreakLabel == null) {
                break missingId;
            }

            id = ResourceIds.id.line_break_parent;
            ConstraintLayout lineBreakParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineBreakParent == null) {
                break missingId;
            }

            id = ResourceIds.id.line_break_value;
            TextView lineBreakValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineBreakValue == null) {
                break missingId;
            }

            id = ResourceIds.id.line_count_colon;
            TextView lineCountColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineCountColon == null) {
                break missingId;
            }

            id = ResourceIds.id.line_count_guideline;
            Guideline lineCountGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineCountGuideline == null) {
                break missingId;
            }

            id = ResourceIds.id.line_count_label;
            TextView lineCountLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineCountLabel == null) {
                break missingId;
            }

            id = ResourceIds.id.line_count_parent;
            ConstraintLayout lineCountParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineCountParent == null) {
                break missingId;
            }

            id = ResourceIds.id.line_count_value;
            TextView lineCountValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineCountValue == null) {
                break missingId;
            }

            // split_line is the last of the 36 lookups and the only one without a cast, which
            // matches its plain View field.
            id = ResourceIds.id.split_line;
            View splitLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (splitLine == null) {
                break missingId;
            }

            // This line is reached only when all 36 lookups succeed. The root is cast to
            // ConstraintLayout here, after the children, so a root of another type fails with
            // ClassCastException only once every child has been found.
            return new EditableFileInfoDialogItemsBinding((ConstraintLayout) rootView, byteCountColon,
                    byteCountGuideline, byteCountLabel, byteCountParent, byteCountValue, charCountColon,
                    charCountGuideline, charCountLabel, charCountParent, charCountValue, fileCharsetColon,
                    fileCharsetGuideline, fileCharsetLabel, fileCharsetParent, fileCharsetValue,
                    filePathColon, filePathGuideline, filePathLabel, filePathParent, filePathValue,
                    fileSizeColon, fileSizeGuideline, fileSizeLabel, fileSizeParent, fileSizeValue,
                    lineBreakColon, lineBreakGuideline, lineBreakLabel, lineBreakParent, lineBreakValue,
                    lineCountColon, lineCountGuideline, lineCountLabel, lineCountParent, lineCountValue,
                    splitLine);
        }
        // id now holds the first missing id. getResourceName turns it into the full resource name
        // for the message, and throws Resources.NotFoundException instead if the resources do not
        // know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException carrying that name, so code that
        // handles missing views must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
