/*
 * Wraps the view tree of the layout resource media_file_info_dialog_items and exposes its child
 * views as typed, final fields, so callers can fill them in without their own lookups. Control
 * runs from either inflate overload into bind, which resolves each required child by its resource
 * id and then hands all of them, plus the root, to the private constructor. Bind either returns a
 * binding whose fields all hold views or throws, so a half-filled binding never reaches a caller.
 * The root must be a ConstraintLayout. Apart from the view references it stores, the class keeps
 * no state.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, because the constructor is private, so every public field of a
 * returned binding refers to a view that bind confirmed to exist. The fields are final but the
 * views are not: setting text or visibility through them changes the live layout. Binding the same
 * root twice gives two objects that point at the same views.
 */
public final class MediaFileInfoDialogItemsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
     * casts the view it is given to that class.
     */
    private final ConstraintLayout rootView;

    /**
     * Thirteen rows (album, aspect ratio, audio format, audio and video bit rate, container
     * format, duration, file size, frame rate, performer, resolution, track name, video format)
     * each contribute the same five members: colon, guideline, label and value as TextView or
     * Guideline, plus a ConstraintLayout parent. Adding a row to the layout means adding five
     * fields, five constructor parameters, five assignments, five lookups and five constructor
     * arguments, all in matching order.
     */
    public final TextView albumColon;

    /**
     * Typed as the ConstraintLayout library's Guideline, so bind casts the view found at
     * album_guideline to that class, and a different class declared at that id fails with
     * ClassCastException rather than the missing-view exception.
     */
    public final Guideline albumGuideline;

    public final TextView albumLabel;

    /**
     * Typed as ConstraintLayout, so the layout must declare that exact class, or a subclass, at
     * album_parent for the cast in bind to succeed.
     */
    public final ConstraintLayout albumParent;

    /**
     * The value views of each row are plain TextViews. Whatever text the caller assigns here is
     * not checked or formatted by this class.
     */
    public final TextView albumValue;

    public final TextView aspectRatioColon;

    public final Guideline aspectRatioGuideline;

    public final TextView aspectRatioLabel;

    public final ConstraintLayout aspectRatioParent;

    public final TextView aspectRatioValue;

    public final TextView audioFormatColon;

    public final Guideline audioFormatGuideline;

    public final TextView audioFormatLabel;

    public final ConstraintLayout audioFormatParent;

    public final TextView audioFormatValue;

    public final TextView bitRateForAudioColon;

    public final Guideline bitRateForAudioGuideline;

    public final TextView bitRateForAudioLabel;

    public final ConstraintLayout bitRateForAudioParent;

    public final TextView bitRateForAudioValue;

    public final TextView bitRateForVideoColon;

    public final Guideline bitRateForVideoGuideline;

    public final TextView bitRateForVideoLabel;

    public final ConstraintLayout bitRateForVideoParent;

    public final TextView bitRateForVideoValue;

    public final TextView containerFormatColon;

    public final Guideline containerFormatGuideline;

    public final TextView containerFormatLabel;

    public final ConstraintLayout containerFormatParent;

    public final TextView containerFormatValue;

    public final TextView durationColon;

    public final Guideline durationGuideline;

    public final TextView durationLabel;

    public final ConstraintLayout durationParent;

    public final TextView durationValue;

    public final TextView fileSizeColon;

    public final Guideline fileSizeGuideline;

    public final TextView fileSizeLabel;

    public final ConstraintLayout fileSizeParent;

    public final TextView fileSizeValue;

    public final TextView frameRateColon;

    public final Guideline frameRateGuideline;

    public final TextView frameRateLabel;

    public final ConstraintLayout frameRateParent;

    public final TextView frameRateValue;

    public final TextView performerColon;

    public final Guideline performerGuideline;

    public final TextView performerLabel;

    public final ConstraintLayout performerParent;

    public final TextView performerValue;

    public final TextView resolutionColon;

    public final Guideline resolutionGuideline;

    public final TextView resolutionLabel;

    public final ConstraintLayout resolutionParent;

    public final TextView resolutionValue;

    /**
     * The only member typed as plain View, so bind accepts any view class at split_line and never
     * casts it.
     */
    public final View splitLine;

    public final TextView trackNameColon;

    public final Guideline trackNameGuideline;

    public final TextView trackNameLabel;

    public final ConstraintLayout trackNameParent;

    /**
     * Like the other rows, the track name members are filled in bind only after every lookup
     * earlier in its sequence has succeeded.
     */
    public final TextView trackNameValue;

    public final TextView videoFormatColon;

    public final Guideline videoFormatGuideline;

    public final TextView videoFormatLabel;

    public final ConstraintLayout videoFormatParent;

    /**
     * Last of the 66 child fields. The order of fields, constructor parameters and bind's
     * arguments follows the same alphabetical order of resource names.
     */
    public final TextView videoFormatValue;

    /**
     * Takes the root plus 66 children, 67 parameters in all, in a fixed order that bind must
     * mirror. Many parameters share a type, so swapping two TextView arguments would still compile
     * and bind each field to the wrong view. Keep the order in step with bind's final call.
     */
    private MediaFileInfoDialogItemsBinding(ConstraintLayout rootView, TextView albumColon,
            Guideline albumGuideline, TextView albumLabel,
            ConstraintLayout albumParent, TextView albumValue,
            TextView aspectRatioColon, Guideline aspectRatioGuideline,
            TextView aspectRatioLabel, ConstraintLayout aspectRatioParent,
            TextView aspectRatioValue, TextView audioFormatColon,
            Guideline audioFormatGuideline, TextView audioFormatLabel,
            ConstraintLayout audioFormatParent, TextView audioFormatValue,
            TextView bitRateForAudioColon, Guideline bitRateForAudioGuideline,
            TextView bitRateForAudioLabel, ConstraintLayout bitRateForAudioParent,
            TextView bitRateForAudioValue, TextView bitRateForVideoColon,
            Guideline bitRateForVideoGuideline, TextView bitRateForVideoLabel,
            ConstraintLayout bitRateForVideoParent, TextView bitRateForVideoValue,
            TextView containerFormatColon, Guideline containerFormatGuideline,
            TextView containerFormatLabel, ConstraintLayout containerFormatParent,
            TextView containerFormatValue, TextView durationColon,
            Guideline durationGuideline, TextView durationLabel,
            ConstraintLayout durationParent, TextView durationValue,
            TextView fileSizeColon, Guideline fileSizeGuideline,
            TextView fileSizeLabel, ConstraintLayout fileSizeParent,
            TextView fileSizeValue, TextView frameRateColon,
            Guideline frameRateGuideline, TextView frameRateLabel,
            ConstraintLayout frameRateParent, TextView frameRateValue,
            TextView performerColon, Guideline performerGuideline,
            TextView performerLabel, ConstraintLayout performerParent,
            TextView performerValue, TextView resolutionColon,
            Guideline resolutionGuideline, TextView resolutionLabel,
            ConstraintLayout resolutionParent, TextView resolutionValue,
            View splitLine, TextView trackNameColon,
            Guideline trackNameGuideline, TextView trackNameLabel,
            ConstraintLayout trackNameParent, TextView trackNameValue,
            TextView videoFormatColon, Guideline videoFormatGuideline,
            TextView videoFormatLabel, ConstraintLayout videoFormatParent,
            TextView videoFormatValue) {
        // The fields are stored without null checks. Non-null values rely on bind having rejected
        // every missing view before this constructor runs.
        this.rootView = rootView;
        this.albumColon = albumColon;
        this.albumGuideline = albumGuideline;
        this.albumLabel = albumLabel;
        this.albumParent = albumParent;
        this.albumValue = albumValue;
        this.aspectRatioColon = aspectRatioColon;
        this.aspectRatioGuideline = aspectRatioGuideline;
        this.aspectRatioLabel = aspectRatioLabel;
        this.aspectRatioParent = aspectRatioParent;
        this.aspectRatioValue = aspectRatioValue;
        this.audioFormatColon = audioFormatColon;
        this.audioFormatGuideline = audioFormatGuideline;
        this.audioFormatLabel = audioFormatLabel;
        this.audioFormatParent = audioFormatParent;
        this.audioFormatValue = audioFormatValue;
        this.bitRateForAudioColon = bitRateForAudioColon;
        this.bitRateForAudioGuideline = bitRateForAudioGuideline;
        this.bitRateForAudioLabel = bitRateForAudioLabel;
        this.bitRateForAudioParent = bitRateForAudioParent;
        this.bitRateForAudioValue = bitRateForAudioValue;
        this.bitRateForVideoColon = bitRateForVideoColon;
        this.bitRateForVideoGuideline = bitRateForVideoGuideline;
        this.bitRateForVideoLabel = bitRateForVideoLabel;
        this.bitRateForVideoParent = bitRateForVideoParent;
        this.bitRateForVideoValue = bitRateForVideoValue;
        this.containerFormatColon = containerFormatColon;
        this.containerFormatGuideline = containerFormatGuideline;
        this.containerFormatLabel = containerFormatLabel;
        this.containerFormatParent = containerFormatParent;
        this.containerFormatValue = containerFormatValue;
        this.durationColon = durationColon;
        this.durationGuideline = durationGuideline;
        this.durationLabel = durationLabel;
        this.durationParent = durationParent;
        this.durationValue = durationValue;
        this.fileSizeColon = fileSizeColon;
        this.fileSizeGuideline = fileSizeGuideline;
        this.fileSizeLabel = fileSizeLabel;
        this.fileSizeParent = fileSizeParent;
        this.fileSizeValue = fileSizeValue;
        this.frameRateColon = frameRateColon;
        this.frameRateGuideline = frameRateGuideline;
        this.frameRateLabel = frameRateLabel;
        this.frameRateParent = frameRateParent;
        this.frameRateValue = frameRateValue;
        this.performerColon = performerColon;
        this.performerGuideline = performerGuideline;
        this.performerLabel = performerLabel;
        this.performerParent = performerParent;
        this.performerValue = performerValue;
        this.resolutionColon = resolutionColon;
        this.resolutionGuideline = resolutionGuideline;
        this.resolutionLabel = resolutionLabel;
        this.resolutionParent = resolutionParent;
        this.resolutionValue = resolutionValue;
        // The separator view sits between the resolution and track name rows in this parameter
        // order, matching its alphabetical place among the resource names.
        this.splitLine = splitLine;
        this.trackNameColon = trackNameColon;
        this.trackNameGuideline = trackNameGuideline;
        this.trackNameLabel = trackNameLabel;
        this.trackNameParent = trackNameParent;
        this.trackNameValue = trackNameValue;
        this.videoFormatColon = videoFormatColon;
        this.videoFormatGuideline = videoFormatGuideline;
        this.videoFormatLabel = videoFormatLabel;
        this.videoFormatParent = videoFormatParent;
        this.videoFormatValue = videoFormatValue;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, so callers get the root's
     * concrete type without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent means the inflater has no parent from which to build layout params, so
     * layout_* attributes on the XML root are not turned into params. Callers that later add this
     * root to a container must supply params themselves or use the three-argument overload.
     */
    public static MediaFileInfoDialogItemsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the method calls addView on it
     * directly.
     */
    public static MediaFileInfoDialogItemsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always passes false for the inflater's own attach flag. With true, LayoutInflater
        // returns the parent instead of the inflated root, and bind would then look for the
        // children under the wrong view and cast the parent. A non-null parent here still lets the
        // inflater build layout params that fit that parent.
        View root = inflater.inflate(R.layout.media_file_info_dialog_items, parent, false);
        if (attachToParent) {
            // Added here, after inflation, so that root is the inflated layout itself when it
            // reaches bind.
            parent.addView(root);
        }
        // Binding runs after any addView. If a required child is missing, bind throws while the
        // inflated root stays attached to the parent.
        return bind(root);
    }

    /**
     * Works on any view, not only one from inflate. For example, it accepts a root included
     * elsewhere, as long as that root is a ConstraintLayout and holds all 66 required ids. A root
     * of another class fails with ClassCastException at the final cast, and only after every
     * lookup has succeeded.
     */
    public static MediaFileInfoDialogItemsBinding bind(View rootView) {
        // Looks up every required child view; the first missing one aborts with its resource name.
        int id;
        // The label lets any failed lookup skip straight past the return to the code after this
        // block. Java keeps labels in a separate namespace, so it does not clash with the String
        // named missingId below.
        missingId: {
            // The id is stored before each lookup so that, after a break, the variable still holds
            // the id that was not found. Each block must keep that assign-then-look-up order.
            id = R.id.album_colon;
            // findChildViewById returns null when no view with this id exists under rootView,
            // which the check below turns into a break. A view that exists with the wrong class
            // throws ClassCastException from this cast instead.
            TextView albumColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (albumColon == null) {
                break missingId;
            }

            id = R.id.album_guideline;
            Guideline albumGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (albumGuideline == null) {
                break missingId;
            }

            id = R.id.album_label;
            TextView albumLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (albumLabel == null) {
                break missingId;
            }

            id = R.id.album_parent;
            ConstraintLayout albumParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (albumParent == null) {
                break missingId;
            }

            id = R.id.album_value;
            TextView albumValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (albumValue == null) {
                break missingId;
            }

            // Lookups run strictly in sequence. A failure here means every album view was found
            // and the aspect ratio colon was not.
            id = R.id.aspect_ratio_colon;
            TextView aspectRatioColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (aspectRatioColon == null) {
                break missingId;
            }

            id = R.id.aspect_ratio_guideline;
            Guideline aspectRatioGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (aspectRatioGuideline == null) {
                break missingId;
            }

            id = R.id.aspect_ratio_label;
            TextView aspectRatioLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (aspectRatioLabel == null) {
                break missingId;
            }

            id = R.id.aspect_ratio_parent;
            ConstraintLayout aspectRatioParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (aspectRatioParent == null) {
                break missingId;
            }

            id = R.id.aspect_ratio_value;
            TextView aspectRatioValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (aspectRatioValue == null) {
                break missingId;
            }

            id = R.id.audio_format_colon;
            TextView audioFormatColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (audioFormatColon == null) {
                break missingId;
            }

            id = R.id.audio_format_guideline;
            Guideline audioFormatGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (audioFormatGuideline == null) {
                break missingId;
            }

            id = R.id.audio_format_label;
            TextView audioFormatLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (audioFormatLabel == null) {
                break missingId;
            }

            id = R.id.audio_format_parent;
            ConstraintLayout audioFormatParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (audioFormatParent == null) {
                break missingId;
            }

            id = R.id.audio_format_value;
            TextView audioFormatValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (audioFormatValue == null) {
                break missingId;
            }

            // Only the first missing id in this alphabetical sequence is reported. For example, if
            // both bit_rate_for_audio_value and duration_label were absent, the break at
            // bit_rate_for_audio_value would fire first, and the message would name that id alone.
            id = R.id.bit_rate_for_audio_colon;
            TextView bitRateForAudioColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bitRateForAudioColon == null) {
                break missingId;
            }

            id = R.id.bit_rate_for_audio_guideline;
            Guideline bitRateForAudioGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bitRateForAudioGuideline == null) {
                break missingId;
            }

            id = R.id.bit_rate_for_audio_label;
            TextView bitRateForAudioLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bitRateForAudioLabel == null) {
                break missingId;
            }

            id = R.id.bit_rate_for_audio_parent;
            ConstraintLayout bitRateForAudioParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bitRateForAudioParent == null) {
                break missingId;
            }

            id = R.id.bit_rate_for_audio_value;
            TextView bitRateForAudioValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bitRateForAudioValue == null) {
                break missingId;
            }

            id = R.id.bit_rate_for_video_colon;
            TextView bitRateForVideoColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bitRateForVideoColon == null) {
                break missingId;
            }

            id = R.id.bit_rate_for_video_guideline;
            Guideline bitRateForVideoGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bitRateForVideoGuideline == null) {
                break missingId;
            }

            id = R.id.bit_rate_for_video_label;
            TextView bitRateForVideoLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bitRateForVideoLabel == null) {
                break missingId;
            }

            id = R.id.bit_rate_for_video_parent;
            ConstraintLayout bitRateForVideoParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bitRateForVideoParent == null) {
                break missingId;
            }

            id = R.id.bit_rate_for_video_value;
            TextView bitRateForVideoValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bitRateForVideoValue == null) {
                break missingId;
            }

            id = R.id.container_format_colon;
            TextView containerFormatColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (containerFormatColon == null) {
                break missingId;
            }

            id = R.id.container_format_guideline;
            Guideline containerFormatGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (containerFormatGuideline == null) {
                break missingId;
            }

            id = R.id.container_format_label;
            TextView containerFormatLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (containerFormatLabel == null) {
                break missingId;
            }

            id = R.id.container_format_parent;
            ConstraintLayout containerFormatParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (containerFormatParent == null) {
                break missingId;
            }

            id = R.id.container_format_value;
            TextView containerFormatValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (containerFormatValue == null) {
                break missingId;
            }

            // Each row's five lookups run in the order colon, guideline, label, parent, value. A
            // missing duration_label therefore shows up only after the duration colon and
            // guideline have been found.
            id = R.id.duration_colon;
            TextView durationColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (durationColon == null) {
                break missingId;
            }

            id = R.id.duration_guideline;
            Guideline durationGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (durationGuideline == null) {
                break missingId;
            }

            id = R.id.duration_label;
            TextView durationLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (durationLabel == null) {
                break missingId;
            }

            id = R.id.duration_parent;
            ConstraintLayout durationParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (durationParent == null) {
                break missingId;
            }

            id = R.id.duration_value;
            TextView durationValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (durationValue == null) {
                break missingId;
            }

            id = R.id.file_size_colon;
            TextView fileSizeColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileSizeColon == null) {
                break missingId;
            }

            id = R.id.file_size_guideline;
            Guideline fileSizeGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileSizeGuideline == null) {
                break missingId;
            }

            id = R.id.file_size_label;
            TextView fileSizeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileSizeLabel == null) {
                break missingId;
            }

            id = R.id.file_size_parent;
            ConstraintLayout fileSizeParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileSizeParent == null) {
                break missingId;
            }

            id = R.id.file_size_value;
            TextView fileSizeValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fileSizeValue == null) {
                break missingId;
            }

            id = R.id.frame_rate_colon;
            TextView frameRateColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameRateColon == null) {
                break missingId;
            }

            id = R.id.frame_rate_guideline;
            Guideline frameRateGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameRateGuideline == null) {
                break missingId;
            }

            id = R.id.frame_rate_label;
            TextView frameRateLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameRateLabel == null) {
                break missingId;
            }

            id = R.id.frame_rate_parent;
            ConstraintLayout frameRateParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameRateParent == null) {
                break missingId;
            }

            id = R.id.frame_rate_value;
            TextView frameRateValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameRateValue == null) {
                break missingId;
            }

            // Each successful lookup leaves a non-null local that stays in scope until the end of
            // this block, where all of them are passed to the constructor together.
            id = R.id.performer_colon;
            TextView performerColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (performerColon == null) {
                break missingId;
            }

            id = R.id.performer_guideline;
            Guideline performerGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (performerGuideline == null) {
                break missingId;
            }

            id = R.id.performer_label;
            TextView performerLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (performerLabel == null) {
                break missingId;
            }

            id = R.id.performer_parent;
            ConstraintLayout performerParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (performerParent == null) {
                break missingId;
            }

            id = R.id.performer_value;
            TextView performerValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (performerValue == null) {
                break missingId;
            }

            id = R.id.resolution_colon;
            TextView resolutionColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (resolutionColon == null) {
                break missingId;
            }

            id = R.id.resolution_guideline;
            Guideline resolutionGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (resolutionGuideline == null) {
                break missingId;
            }

            id = R.id.resolution_label;
            TextView resolutionLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (resolutionLabel == null) {
                break missingId;
            }

            id = R.id.resolution_parent;
            ConstraintLayout resolutionParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (resolutionParent == null) {
                break missingId;
            }

            id = R.id.resolution_value;
            TextView resolutionValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (resolutionValue == null) {
                break missingId;
            }

            id = R.id.split_line;
            // Needs no cast because the field is a plain View. A missing split_line still breaks
            // out like every other lookup.
            View splitLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (splitLine == null) {
                break missingId;
            }

            id = R.id.track_name_colon;
            TextView trackNameColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (trackNameColon == null) {
                break missingId;
            }

            id = R.id.track_name_guideline;
            Guideline trackNameGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (trackNameGuideline == null) {
                break missingId;
            }

            id = R.id.track_name_label;
            TextView trackNameLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (trackNameLabel == null) {
                break missingId;
            }

            id = R.id.track_name_parent;
            ConstraintLayout trackNameParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (trackNameParent == null) {
                break missingId;
            }

            id = R.id.track_name_value;
            TextView trackNameValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (trackNameValue == null) {
                break missingId;
            }

            id = R.id.video_format_colon;
            TextView videoFormatColon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (videoFormatColon == null) {
                break missingId;
            }

            id = R.id.video_format_guideline;
            Guideline videoFormatGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (videoFormatGuideline == null) {
                break missingId;
            }

            id = R.id.video_format_label;
            TextView videoFormatLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (videoFormatLabel == null) {
                break missingId;
            }

            id = R.id.video_format_parent;
            ConstraintLayout videoFormatParent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (videoFormatParent == null) {
                break missingId;
            }

            // This final lookup completes the required set. Only when it succeeds does control
            // reach the constructor call.
            id = R.id.video_format_value;
            TextView videoFormatValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (videoFormatValue == null) {
                break missingId;
            }

            // The return must stay inside the labeled block, because the lookup locals exist only
            // there. The cast of rootView runs only after every child is found, so a root that is
            // not a ConstraintLayout is reported only when every child exists.
            return new MediaFileInfoDialogItemsBinding((ConstraintLayout) rootView, albumColon,
                    albumGuideline, albumLabel, albumParent, albumValue, aspectRatioColon,
                    aspectRatioGuideline, aspectRatioLabel, aspectRatioParent, aspectRatioValue,
                    audioFormatColon, audioFormatGuideline, audioFormatLabel, audioFormatParent,
                    audioFormatValue, bitRateForAudioColon, bitRateForAudioGuideline,
                    bitRateForAudioLabel, bitRateForAudioParent, bitRateForAudioValue,
                    bitRateForVideoColon, bitRateForVideoGuideline, bitRateForVideoLabel,
                    bitRateForVideoParent, bitRateForVideoValue, containerFormatColon,
                    containerFormatGuideline, containerFormatLabel, containerFormatParent,
                    containerFormatValue, durationColon, durationGuideline, durationLabel,
                    durationParent, durationValue, fileSizeColon, fileSizeGuideline,
                    fileSizeLabel, fileSizeParent, fileSizeValue, frameRateColon,
                    frameRateGuideline, frameRateLabel, frameRateParent, frameRateValue,
                    performerColon, performerGuideline, performerLabel, performerParent,
                    performerValue, resolutionColon, resolutionGuideline, resolutionLabel,
                    resolutionParent, resolutionValue, splitLine, trackNameColon,
                    trackNameGuideline, trackNameLabel, trackNameParent, trackNameValue,
                    videoFormatColon, videoFormatGuideline, videoFormatLabel, videoFormatParent,
                    videoFormatValue);
        }
        // Reached only through a break, so id holds the failed resource id. getResourceName gives
        // it in the package:type/entry form, such as a name ending in id/album_colon.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, not returned as null. Callers of inflate or
        // bind get no binding and must handle the exception or let it propagate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
