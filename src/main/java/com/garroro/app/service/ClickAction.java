package com.garroro.app.service;

import android.view.View;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.ui.explorer.ExplorerProjectToolbar;
import org.lormerex.lormerex.ui.project.BuildActivity;
import org.lormerex.lormerex.ui.widget.RoundCheckboxWithText;

public final class ClickAction implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ClickAction(Object obj, int idx) {
        this.mode = idx;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The mode fixes the target's type, and a mismatch throws ClassCastException. Mode 0
        // ignores the clicked view.
        switch (this.mode) {
            case 0 -> ((Function0) this.target).invoke();
            case 1 -> ExplorerProjectToolbar.e((ExplorerProjectToolbar) this.target, view);
            case 2 -> BuildActivity.o0((BuildActivity) this.target, view);
            default -> RoundCheckboxWithText.a((RoundCheckboxWithText) this.target, view);
        }
    }
}
