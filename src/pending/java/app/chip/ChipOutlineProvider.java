/*
 * Outline provider for a Material Chip that takes the outline from the chip's ChipDrawable field,
 * or a fully transparent outline when that field is null.
 */
package app.chip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {

    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // The field is read on every getOutline call, so a drawable set after construction is
        // picked up; the view argument is not used.
        ChipDrawable chipDrawable = chip.q;
        if (chipDrawable != null) {
            chipDrawable.getOutline(outline);
        } else {
            // Alpha 0 leaves the view with an outline that casts no shadow.
            outline.setAlpha(0.0F);
        }
    }
}
