/*
 * Wraps one of two composable calls, UpdateContent or ParamSheet, as a Function2 that takes a
 * composer and a changed value. Each constructor fixes the variant and stores a state object, four
 * callbacks and a flag word. invoke casts the stored values back to the callee's types and passes
 * the flags, with bit 0 set, through updateChangedFlags. The two constructors fill the callback
 * fields in different orders, so the same field can feed a different parameter position in each
 * variant.
 */
package app.assistant.ui;

import app.ui.screen.ExploreHomeViewModel;
import app.ui.screen.ExploreScreensKt;
import app.update.UpdateState;

import kotlin.jvm.functions.Function1;

public final class DualRenderer implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object first;
    /**
     * Function0 callbacks used by both variants: UpdateContent takes them right after the state,
     * while ParamSheet takes them last.
     */
    public final kotlin.jvm.functions.Function0 content;
    public final kotlin.jvm.functions.Function0 content2;
    /**
     * third and fourth are typed Function so one field can hold either shape. invoke casts them per
     * variant: to Function0 for variant 0, to Function1 and Function2 otherwise.
     */
    public final kotlin.Function third;
    public final kotlin.Function fourth;
    public final int flags;

    // Constructor for case 0
    public DualRenderer(UpdateState slot, kotlin.jvm.functions.Function0 content, kotlin.jvm.functions.Function0 content2, kotlin.jvm.functions.Function0 content3, kotlin.jvm.functions.Function0 content4, int flags) {
        // Sets variant 0, so invoke calls UpdateContent with the callbacks in the order content,
        // content2, third, fourth.
        this.variant = 0;
        this.first = slot;
        this.content = content;
        this.content2 = content2;
        this.third = content3;
        this.fourth = content4;
        this.flags = flags;
    }

    // Constructor for case 1
    public DualRenderer(ExploreHomeViewModel.ExploreHomeState exploreState, Function1 function1, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function0 content, kotlin.jvm.functions.Function0 content2, int flags) {
        this.variant = 1;
        this.first = exploreState;
        this.third = function1;
        this.fourth = function2;
        this.content = content;
        this.content2 = content2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer;
        // Any variant other than 0 goes to ParamSheet, and only the two constructors set variant,
        // to 0 or 1.
        switch (this.variant) {
            case 0:
                composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UpdateDialogKt.UpdateContent((UpdateState) this.first, this.content, this.content2, (kotlin.jvm.functions.Function0) this.third, (kotlin.jvm.functions.Function0) this.fourth, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ExploreScreensKt.ParamSheet((ExploreHomeViewModel.ExploreHomeState) this.first, (Function1) this.third, (kotlin.jvm.functions.Function2) this.fourth, this.content, this.content2, composer, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
