/*
 * Binds the editor_view layout. The inflate overloads inflate it and pass the root to bind, which
 * finds fifteen required children by id, casts each one to its widget type and hands them to the
 * private constructor along with the root. The fields include a CodeEditor, two CodeCompletionBar
 * views, a DebugBar, an EWebView, a DrawerLayout, a ThemeColorToolbarEditor and several plain
 * containers. All fields are final and set once. If any child is missing, bind throws an exception
 * naming it, so a partial binding never exists.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import org.lormerex.lormerex.theme.widget.ThemeColorToolbarEditor;
import org.lormerex.lormerex.ui.edit.completion.CodeCompletionBar;
import org.lormerex.lormerex.ui.edit.debug.DebugBar;
import org.lormerex.lormerex.ui.edit.editor.CodeEditor;
import org.lormerex.lormerex.ui.edit.keyboard.FunctionsKeyboardView;
import org.lormerex.lormerex.ui.widget.EWebView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * View layer for {@code editor_view}.
 */
public final class EditorViewBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. bind casts the incoming view to LinearLayout, so
     * the layout root must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CodeCompletionBar codeCompletionBar;

    @NonNull
    public final ConstraintLayout codeCompletionRow;

    @NonNull
    public final DebugBar debugBar;

    @NonNull
    public final EWebView docs;

    /**
     * This view is found as a descendant of the root, not as the root itself; the root is the
     * LinearLayout held in rootView.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final CodeEditor editor;

    @NonNull
    public final ImageView functions;

    @NonNull
    public final FunctionsKeyboardView functionsKeyboard;

    @NonNull
    public final FrameLayout inputMethodEnhanceBar;

    @NonNull
    public final LinearLayout inputMethodEnhanceBarContent;

    @NonNull
    public final FrameLayout loadingBarContainer;

    @NonNull
    public final TextView loadingBarText;

    /**
     * Uses the same CodeCompletionBar class as codeCompletionBar but is bound from the separate
     * symbol_bar id, so the two fields hold distinct views.
     */
    @NonNull
    public final CodeCompletionBar symbolBar;

    @NonNull
    public final ThemeColorToolbarEditor toolbar;

    @NonNull
    public final FrameLayout toolbarMenu;

    /**
     * Inflates with no parent and no attachment; the caller must place getRoot() into a hierarchy
     * itself.
     */
    @NonNull
    public static EditorViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToRoot is true, rootParent must be non-null, because addView is called on it.
     */
    @NonNull
    public static EditorViewBinding inflate(@NonNull LayoutInflater layoutInflater,
                                      @Nullable ViewGroup rootParent, boolean attachToRoot){
        // The parent is used only to build LayoutParams for the root. attachToRoot is kept false
        // so inflate returns the LinearLayout root that bind expects, not the parent.
        View rootView = layoutInflater.inflate(ResourceIds.layout.editor_view,
                rootParent,false);
        if(attachToRoot){
            rootParent.addView(rootView);
        }
        // Binding happens after any attachment, so a missing child throws after the root is
        // already inside rootParent.
        return bind(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only bind calls this, with arguments already checked for null. The parameter order must
     * match the call in bind, because same-typed neighbours such as the two CodeCompletionBar or
     * three FrameLayout parameters would compile even if swapped.
     */
    private EditorViewBinding(@NonNull LinearLayout rootView, @NonNull CodeCompletionBar codeCompletionBar,
            @NonNull ConstraintLayout codeCompletionRow, @NonNull DebugBar debugBar,
            @NonNull EWebView docs, @NonNull DrawerLayout drawerLayout, @NonNull CodeEditor editor,
            @NonNull ImageView functions, @NonNull FunctionsKeyboardView functionsKeyboard,
            @NonNull FrameLayout inputMethodEnhanceBar,
            @NonNull LinearLayout inputMethodEnhanceBarContent,
            @NonNull FrameLayout loadingBarContainer, @NonNull TextView loadingBarText,
            @NonNull CodeCompletionBar symbolBar, @NonNull ThemeColorToolbarEditor toolbar,
            @NonNull FrameLayout toolbarMenu) {
        this.rootView = rootView;
        this.codeCompletionBar = codeCompletionBar;
        this.codeCompletionRow = codeCompletionRow;
        this.debugBar = debugBar;
        this.docs = docs;
        this.drawerLayout = drawerLayout;
        this.editor = editor;
        this.functions = functions;
        this.functionsKeyboard = functionsKeyboard;
        this.inputMethodEnhanceBar = inputMethodEnhanceBar;
        this.inputMethodEnhanceBarContent = inputMethodEnhanceBarContent;
        this.loadingBarContainer = loadingBarContainer;
        this.loadingBarText = loadingBarText;
        this.symbolBar = symbolBar;
        this.toolbar = toolbar;
        this.toolbarMenu = toolbarMenu;
    }

    /**
     * Finds each child by id among the descendants of rootView, stopping at the first one that is
     * missing. A view whose id matches but whose class differs from the field type fails the cast
     * with ClassCastException.
     */
    @NonNull
    public static EditorViewBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the error path after it still knows which id failed.
        int id;
        // Any failed lookup breaks out here and skips the return. For example, if debug_bar is
        // absent, the break happens with id equal to ResourceIds.id.debug_bar, and the throw below
        // reports that name.
        missingId: {
            // The lookup order only decides which id is named when several are missing.
            id = ResourceIds.id.code_completion_bar;
            CodeCompletionBar codeCompletionBar = (CodeCompletionBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (codeCompletionBar == null) {
                break missingId;
            }

            id = ResourceIds.id.code_completion_row;
            ConstraintLayout codeCompletionRow = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (codeCompletionRow == null) {
                break missingId;
            }

            id = ResourceIds.id.debug_bar;
            DebugBar debugBar = (DebugBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (debugBar == null) {
                break missingId;
            }

            id = ResourceIds.id.docs;
            EWebView docs = (EWebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (docs == null) {
                break missingId;
            }

            id = ResourceIds.id.drawer_layout;
            DrawerLayout drawerLayout = (DrawerLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = ResourceIds.id.editor;
            CodeEditor editor = (CodeEditor) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editor == null) {
                break missingId;
            }

            id = ResourceIds.id.functions;
            ImageView functions = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (functions == null) {
                break missingId;
            }

            id = ResourceIds.id.functions_keyboard;
            FunctionsKeyboardView functionsKeyboard = (FunctionsKeyboardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (functionsKeyboard == null) {
                break missingId;
            }

            id = ResourceIds.id.input_method_enhance_bar;
            FrameLayout inputMethodEnhanceBar = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputMethodEnhanceBar == null) {
                break missingId;
            }

            id = ResourceIds.id.input_method_enhance_bar_content;
            LinearLayout inputMethodEnhanceBarContent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputMethodEnhanceBarContent == null) {
                break missingId;
            }

            id = ResourceIds.id.loading_bar_container;
            FrameLayout loadingBarContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingBarContainer == null) {
                break missingId;
            }

            id = ResourceIds.id.loading_bar_text;
            TextView loadingBarText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingBarText == null) {
                break missingId;
            }

            id = ResourceIds.id.symbol_bar;
            CodeCompletionBar symbolBar = (CodeCompletionBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (symbolBar == null) {
                break missingId;
            }

            id = ResourceIds.id.toolbar;
            ThemeColorToolbarEditor toolbar = (ThemeColorToolbarEditor) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.id.toolbar_menu;
            FrameLayout toolbarMenu = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbarMenu == null) {
                break missingId;
            }

            // All fifteen children were found. The root cast happens last, so a non-LinearLayout
            // root fails only after the child lookups succeed.
            return new EditorViewBinding((LinearLayout) rootView, codeCompletionBar, codeCompletionRow,
                    debugBar, docs, drawerLayout, editor, functions, functionsKeyboard,
                    inputMethodEnhanceBar, inputMethodEnhanceBarContent, loadingBarContainer, loadingBarText,
                    symbolBar, toolbar, toolbarMenu);
        }
        // Converts the failed id to its resource name. This throws Resources.NotFoundException
        // instead if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException with the resource name appended to the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
