package app.assistant.ui;

import app.ui.screen.ExploreHomeViewModel;
import app.ui.screen.ExploreScreensKt;
import app.update.UpdateState;

import kotlin.jvm.functions.Function1;

public final class DualRenderer implements S7.o_2 {
    public final int variant;
    public final Object first;
    public final S7.a_2 content;
    public final S7.a_2 content2;
    /**
     * third and fourth are typed D7.c_2 so one field can hold either shape. invoke casts them per
     * variant: to S7.a_2 for variant 0, to Function1 and S7.o_2 otherwise.
     */
    public final D7.c_2 third;
    public final D7.c_2 fourth;
    public final int flags;

    // Constructor for case 0
    public DualRenderer(UpdateState slot, S7.a_2 content, S7.a_2 content2, S7.a_2 content3, S7.a_2 content4, int flags) {
        this.variant = 0;
        this.first = slot;
        this.content = content;
        this.content2 = content2;
        this.third = content3;
        this.fourth = content4;
        this.flags = flags;
    }

    // Constructor for case 1
    public DualRenderer(ExploreHomeViewModel.ExploreHomeState exploreState, Function1 function1, S7.o_2 function2, S7.a_2 content, S7.a_2 content2, int flags) {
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
        W.k composer;
        switch (this.variant) {
            case 0:
                composer = (W.k) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = A0.w_2.F(this.flags | 1);
                UpdateDialogKt.UpdateContent((UpdateState) this.first, this.content, this.content2, (S7.a_2) this.third, (S7.a_2) this.fourth, composer, updateChangedFlags);
                return D7.D_2.a;
            default:
                composer = (W.k) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags2 = A0.w_2.F(this.flags | 1);
                ExploreScreensKt.ParamSheet((ExploreHomeViewModel.ExploreHomeState) this.first, (Function1) this.third, (S7.o_2) this.fourth, this.content, this.content2, composer, updateChangedFlags2);
                return D7.D_2.a;
        }
    }
}
