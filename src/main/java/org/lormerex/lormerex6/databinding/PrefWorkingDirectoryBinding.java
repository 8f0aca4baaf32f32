/*
 * Gives typed access to the views of pref_working_directory, whose root is a LinearLayoutCompat
 * rather than a plain LinearLayout. inflate creates the tree and calls bind. bind resolves seven
 * child ids in a fixed order and throws a NullPointerException naming the first one that is
 * absent. Only a complete lookup reaches the private constructor, so every public field of a
 * returned binding is set.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import org.lormerex.lormerex.theme.widget.ThemeColorRadioButton;
import org.lormerex.lormerex.theme.widget.ThemeColorSwitch;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class PrefWorkingDirectoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * copy and move are looked up by their own ids, independently of mdContentRadioGroup; bind
     * does not check that they sit inside that group.
     */
    @NonNull
    public final ThemeColorRadioButton copy;

    /**
     * Typed as LinearLayoutCompat, so the cast in bind throws if the layout declares a plain
     * LinearLayout under this id.
     */
    @NonNull
    public final LinearLayoutCompat mdContentFileTransfer;

    @NonNull
    public final EditText mdContentPath;

    @NonNull
    public final RadioGroup mdContentRadioGroup;

    @NonNull
    public final ThemeColorSwitch mdContentSwitch;

    @NonNull
    public final ImageView mdFileChooserIcon;

    @NonNull
    public final ThemeColorRadioButton move;

    @NonNull
    public static PrefWorkingDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent; the caller adds getRoot to a container
        // afterwards.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrefWorkingDirectoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root that bind casts; attachToParent
        // true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.pref_working_directory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        // Narrows ViewBinding's return type to LinearLayoutCompat so callers need no cast.
        return rootView;
    }

    private PrefWorkingDirectoryBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ThemeColorRadioButton copy, @NonNull LinearLayoutCompat mdContentFileTransfer,
            @NonNull EditText mdContentPath, @NonNull RadioGroup mdContentRadioGroup,
            @NonNull ThemeColorSwitch mdContentSwitch, @NonNull ImageView mdFileChooserIcon,
            @NonNull ThemeColorRadioButton move) {
        this.rootView = rootView;
        this.copy = copy;
        this.mdContentFileTransfer = mdContentFileTransfer;
        this.mdContentPath = mdContentPath;
        this.mdContentRadioGroup = mdContentRadioGroup;
        this.mdContentSwitch = mdContentSwitch;
        this.mdFileChooserIcon = mdFileChooserIcon;
        this.move = move;
    }

    @NonNull
    public static PrefWorkingDirectoryBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks here with id naming it; e.g. if copy exists but
        // md_contentFileTransfer does not, the message names R.id.md_contentFileTransfer and no
        // later ids are searched.
        missingId: {
            id = R.id.copy;
            ThemeColorRadioButton copy = (ThemeColorRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (copy == null) {
                break missingId;
            }

            id = R.id.md_contentFileTransfer;
            LinearLayoutCompat mdContentFileTransfer = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mdContentFileTransfer == null) {
                break missingId;
            }

            id = R.id.md_contentPath;
            EditText mdContentPath = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mdContentPath == null) {
                break missingId;
            }

            id = R.id.md_contentRadioGroup;
            RadioGroup mdContentRadioGroup = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mdContentRadioGroup == null) {
                break missingId;
            }

            id = R.id.md_contentSwitch;
            ThemeColorSwitch mdContentSwitch = (ThemeColorSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mdContentSwitch == null) {
                break missingId;
            }

            // Resource names are case-sensitive, so the capital F here must match the id as
            // declared in the layout.
            id = R.id.md_FileChooserIcon;
            ImageView mdFileChooserIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mdFileChooserIcon == null) {
                break missingId;
            }

            id = R.id.move;
            ThemeColorRadioButton move = (ThemeColorRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (move == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // LinearLayoutCompat.
            return new PrefWorkingDirectoryBinding((LinearLayoutCompat) rootView, copy,
                    mdContentFileTransfer, mdContentPath, mdContentRadioGroup, mdContentSwitch,
                    mdFileChooserIcon, move);
        }
        // Resolves the id left by the break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
