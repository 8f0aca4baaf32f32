/*
 * Two-argument callback that stores the Float values as the slider's offsetX and offsetY and
 * redraws everything. Non-Float arguments fail the cast, and null fails unboxing.
 */
package app.overlay2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderValueListener implements Function2 {
    public final SliderBOverlay slider;

    public SliderValueListener(SliderBOverlay slider) {
        this.slider = slider;
    }

    @Override
    public final Object invoke(Object x, Object y) {
        this.slider.offsetX = (Float) x;
        this.slider.offsetY = (Float) y;
        this.slider.invalidateAll();
        return Unit.INSTANCE;
    }
}
