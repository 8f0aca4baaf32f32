/*
 * Holds typed references to every named view of the plugin_center_recycler_view_item layout, so
 * callers can fill and wire a row without repeated view lookups. inflate creates the row and
 * passes it to bind. bind resolves sixteen children by id in a fixed order and, at the first one
 * missing, stops and throws a NullPointerException naming that id. A returned binding therefore
 * has every field set, and getRoot yields the row's LinearLayout for adding to a container.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import org.lormerex.lormerex.theme.widget.ThemeColorSwitch;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class PluginCenterRecyclerViewItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView author;

    /**
     * The btn fields are typed as LinearLayout and bind casts them to LinearLayout, so changing
     * the element type of these ids in the layout means changing these fields and casts too.
     */
    @NonNull
    public final LinearLayout btnDelete;

    @NonNull
    public final LinearLayout btnDetails;

    @NonNull
    public final LinearLayout btnSettings;

    @NonNull
    public final LinearLayout btnUpdate;

    @NonNull
    public final TextView description;

    /**
     * Typed as the CircleImageView library widget; the cast in bind throws ClassCastException if
     * the layout declares a plain ImageView under this id.
     */
    @NonNull
    public final CircleImageView icon;

    @NonNull
    public final LinearLayout itemMiddleArea;

    @NonNull
    public final LinearLayout llActions;

    @NonNull
    public final FrameLayout reserved;

    @NonNull
    public final ThemeColorSwitch sw;

    @NonNull
    public final TextView title;

    /**
     * The badge container and its text are separate required views, so a layout that drops either
     * one makes bind throw.
     */
    @NonNull
    public final FrameLayout updatableBadge;

    @NonNull
    public final TextView updatableBadgeText;

    @NonNull
    public final TextView versionInfo;

    @NonNull
    public final TextView versionInfoForUpdate;

    @NonNull
    public static PluginCenterRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent, leaving the row unattached until a caller adds
        // getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PluginCenterRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the row root. When the row is used as a
        // RecyclerView item, attachToParent must be false because RecyclerView adds item views
        // itself. A true value needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.plugin_center_recycler_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Narrows ViewBinding's return type to LinearLayout so callers need no cast.
        return rootView;
    }

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private PluginCenterRecyclerViewItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView author, @NonNull LinearLayout btnDelete,
            @NonNull LinearLayout btnDetails, @NonNull LinearLayout btnSettings,
            @NonNull LinearLayout btnUpdate, @NonNull TextView description,
            @NonNull CircleImageView icon, @NonNull LinearLayout itemMiddleArea,
            @NonNull LinearLayout llActions, @NonNull FrameLayout reserved,
            @NonNull ThemeColorSwitch sw, @NonNull TextView title,
            @NonNull FrameLayout updatableBadge, @NonNull TextView updatableBadgeText,
            @NonNull TextView versionInfo, @NonNull TextView versionInfoForUpdate) {
        this.rootView = rootView;
        this.author = author;
        this.btnDelete = btnDelete;
        this.btnDetails = btnDetails;
        this.btnSettings = btnSettings;
        this.btnUpdate = btnUpdate;
        this.description = description;
        this.icon = icon;
        this.itemMiddleArea = itemMiddleArea;
        this.llActions = llActions;
        this.reserved = reserved;
        this.sw = sw;
        this.title = title;
        this.updatableBadge = updatableBadge;
        this.updatableBadgeText = updatableBadgeText;
        this.versionInfo = versionInfo;
        this.versionInfoForUpdate = versionInfoForUpdate;
    }

    @NonNull
    public static PluginCenterRecyclerViewItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order only decides which id the exception names: with both author and
        // btn_delete missing, id stops at R.id.author and nothing later is searched.
        missingId: {
            id = R.id.author;
            TextView author = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            LinearLayout btnDelete = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_details;
            LinearLayout btnDetails = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnDetails == null) {
                break missingId;
            }

            id = R.id.btn_settings;
            LinearLayout btnSettings = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }

            id = R.id.btn_update;
            LinearLayout btnUpdate = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // R.id.icon is also used by other layouts, but the lookup is scoped to this rootView,
            // so the shared id does not pick up a view from elsewhere.
            id = R.id.icon;
            CircleImageView icon = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.item_middle_area;
            LinearLayout itemMiddleArea = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemMiddleArea == null) {
                break missingId;
            }

            id = R.id.ll_actions;
            LinearLayout llActions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llActions == null) {
                break missingId;
            }

            id = R.id.reserved;
            FrameLayout reserved = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (reserved == null) {
                break missingId;
            }

            id = R.id.sw;
            // The cast throws ClassCastException if the layout declares a different widget type
            // under R.id.sw.
            ThemeColorSwitch sw = (ThemeColorSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sw == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.updatable_badge;
            FrameLayout updatableBadge = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (updatableBadge == null) {
                break missingId;
            }

            id = R.id.updatable_badge_text;
            TextView updatableBadgeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (updatableBadgeText == null) {
                break missingId;
            }

            id = R.id.version_info;
            TextView versionInfo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (versionInfo == null) {
                break missingId;
            }

            id = R.id.version_info_for_update;
            TextView versionInfoForUpdate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (versionInfoForUpdate == null) {
                break missingId;
            }

            // All sixteen references are non-null here; the root cast can still throw
            // ClassCastException if the layout root is not a LinearLayout.
            return new PluginCenterRecyclerViewItemBinding((LinearLayout) rootView, author,
                    btnDelete, btnDetails, btnSettings, btnUpdate, description, icon,
                    itemMiddleArea, llActions, reserved, sw, title, updatableBadge,
                    updatableBadgeText, versionInfo, versionInfoForUpdate);
        }
        // Builds the message from the resource name of whichever id the break left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
