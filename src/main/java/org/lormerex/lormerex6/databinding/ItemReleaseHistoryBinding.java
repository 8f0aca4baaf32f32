/*
 * Binds the item_release_history card: a CardView root plus sixteen descendants, among them a
 * chevron image, title and summary containers, date, title and lines texts, and five count
 * TextViews each paired with its own LinearLayout container. inflate creates the tree and passes
 * it to bind, which looks up every child by id in a fixed order and builds the binding only if all
 * are present. Any absent child stops the chain and raises NullPointerException naming its
 * resource id, so a partially filled binding is never returned.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ItemReleaseHistoryBinding implements ViewBinding {
    private final CardView rootView;

    public final ImageView chevron;

    public final LinearLayout summaryContainer;

    public final LinearLayout titleContainer;

    public final TextView tvDate;

    /**
     * Each count TextView from here on has a matching Container LinearLayout that is looked up
     * separately, so the layout must give both of them ids; dropping either one makes bind throw.
     */
    public final TextView tvDependencyCount;

    public final LinearLayout tvDependencyCountContainer;

    public final TextView tvFeatureCount;

    public final LinearLayout tvFeatureCountContainer;

    public final TextView tvFixCount;

    public final LinearLayout tvFixCountContainer;

    public final TextView tvHintCount;

    public final LinearLayout tvHintCountContainer;

    public final TextView tvImprovementCount;

    public final LinearLayout tvImprovementCountContainer;

    public final TextView tvLines;

    public final TextView tvTitle;

    /**
     * Parameters follow the order bind finds the views in; all are stored as given, and since bind
     * calls this only after every lookup succeeded, none is null.
     */
    private ItemReleaseHistoryBinding(CardView rootView, ImageView chevron,
            LinearLayout summaryContainer, LinearLayout titleContainer, TextView tvDate,
            TextView tvDependencyCount, LinearLayout tvDependencyCountContainer,
            TextView tvFeatureCount, LinearLayout tvFeatureCountContainer, TextView tvFixCount,
            LinearLayout tvFixCountContainer, TextView tvHintCount,
            LinearLayout tvHintCountContainer, TextView tvImprovementCount,
            LinearLayout tvImprovementCountContainer, TextView tvLines, TextView tvTitle) {
        this.rootView = rootView;
        this.chevron = chevron;
        this.summaryContainer = summaryContainer;
        this.titleContainer = titleContainer;
        this.tvDate = tvDate;
        this.tvDependencyCount = tvDependencyCount;
        this.tvDependencyCountContainer = tvDependencyCountContainer;
        this.tvFeatureCount = tvFeatureCount;
        this.tvFeatureCountContainer = tvFeatureCountContainer;
        this.tvFixCount = tvFixCount;
        this.tvFixCountContainer = tvFixCountContainer;
        this.tvHintCount = tvHintCount;
        this.tvHintCountContainer = tvHintCountContainer;
        this.tvImprovementCount = tvImprovementCount;
        this.tvImprovementCountContainer = tvImprovementCountContainer;
        this.tvLines = tvLines;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows ViewBinding's View return type to CardView, so callers reach card-specific methods
     * without a cast.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static ItemReleaseHistoryBinding inflate(LayoutInflater inflater) {
        // A null parent means no layout params are made from the root's layout_ attributes; the
        // caller must size the card when adding it.
        return inflate(inflater, null, false);
    }

    public static ItemReleaseHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent but false lets the inflater build fitting layout params without
        // adding the view; the addView below does the attach and needs a non-null parent.
        View root = inflater.inflate(ResourceIds.layout.item_release_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemReleaseHistoryBinding bind(View rootView) {
        // id always holds the id last searched for, so at the throw it names the first child that
        // was missing. For example, if tvFixCount is found but tvFixCountContainer is not, id is
        // still ResourceIds.id.tvFixCountContainer when control leaves the nest, the message names
        // that entry, and tvHintCount and later children are never searched.
        int id;
        id = ResourceIds.id.chevron;
        // Each cast assumes the layout declares that view type; a view with the right id but
        // another class fails with ClassCastException, not the missing-view message.
        ImageView chevron = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (chevron != null) {
            id = ResourceIds.id.summary_container;
            LinearLayout summaryContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (summaryContainer != null) {
                id = ResourceIds.id.title_container;
                LinearLayout titleContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (titleContainer != null) {
                    id = ResourceIds.id.tvDate;
                    TextView tvDate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (tvDate != null) {
                        id = ResourceIds.id.tvDependencyCount;
                        TextView tvDependencyCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (tvDependencyCount != null) {
                            id = ResourceIds.id.tvDependencyCountContainer;
                            LinearLayout tvDependencyCountContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (tvDependencyCountContainer != null) {
                                id = ResourceIds.id.tvFeatureCount;
                                TextView tvFeatureCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (tvFeatureCount != null) {
                                    id = ResourceIds.id.tvFeatureCountContainer;
                                    LinearLayout tvFeatureCountContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (tvFeatureCountContainer != null) {
                                        id = ResourceIds.id.tvFixCount;
                                        TextView tvFixCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (tvFixCount != null) {
                                            id = ResourceIds.id.tvFixCountContainer;
                                            LinearLayout tvFixCountContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (tvFixCountContainer != null) {
                                                id = ResourceIds.id.tvHintCount;
                                                TextView tvHintCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (tvHintCount != null) {
                                                    id = ResourceIds.id.tvHintCountContainer;
                                                    LinearLayout tvHintCountContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (tvHintCountContainer != null) {
                                                        id = ResourceIds.id.tvImprovementCount;
                                                        TextView tvImprovementCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (tvImprovementCount != null) {
                                                            id = ResourceIds.id.tvImprovementCountContainer;
                                                            LinearLayout tvImprovementCountContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (tvImprovementCountContainer != null) {
                                                                id = ResourceIds.id.tvLines;
                                                                TextView tvLines = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (tvLines != null) {
                                                                    id = ResourceIds.id.tvTitle;
                                                                    TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvTitle != null) {
                                                                        // Reached only when all sixteen lookups returned
                                                                        // non-null; the root cast fails with
                                                                        // ClassCastException if the layout's root is not a
                                                                        // CardView.
                                                                        return new ItemReleaseHistoryBinding((CardView) rootView, chevron, summaryContainer, titleContainer, tvDate, tvDependencyCount, tvDependencyCountContainer, tvFeatureCount, tvFeatureCountContainer, tvFixCount, tvFixCountContainer, tvHintCount, tvHintCountContainer, tvImprovementCount, tvImprovementCountContainer, tvLines, tvTitle);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message, and throws Resources.NotFoundException instead if the id is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing child is reported as a plain NullPointerException, so callers that want to
        // detect layout mismatches must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
