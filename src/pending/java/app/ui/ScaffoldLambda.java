/*
 * Defers one of two Composable calls, chosen by the constructor used. The AgentMemoryEntity
 * constructor sets mode 0 and renders SkillsScreenKt.MemoryEntityRow. The String constructor sets
 * mode 1 and renders TextInputDialogKt.TextInputDialog. value and block are untyped and cast back
 * in invoke. Both branches ignore the mask Compose passes and feed the stored flags with bit 0 set
 * to updateChangedFlags.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

import agent.memory.AgentMemoryEntity;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import editors.TextInputDialogKt;

/**
 * 通用的 Scaffold 内容构建器
 */
public final class ScaffoldLambda implements Function2 {
    public final int mode;
    public final Object value;
    public final Function0 onAction;
    /**
     * Holds a Function0 in mode 0 and a Function1 in mode 1. invoke casts it according to
     * mode, so the two must agree.
     */
    public final kotlin.Function block;
    public final int flags;

    public ScaffoldLambda(AgentMemoryEntity value, Function0 onAction, Function0 block, int flags) {
        mode = 0;
        this.value = value;
        this.onAction = onAction;
        this.block = block;
        this.flags = flags;
    }

    /**
     * Takes block before onAction, the reverse of the mode 0 constructor.
     */
    public ScaffoldLambda(String value, Function1 block, Function0 onAction, int flags) {
        mode = 1;
        this.value = value;
        this.block = block;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (mode) {
            case 0:
                {
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    // onAction goes second and block third, after the entity.
                    SkillsScreenKt.MemoryEntityRow((AgentMemoryEntity) this.value, onAction,
                            (Function0) this.block, composer, changed);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    String value = (String) this.value;
                    Function1 block = (Function1) this.block;
                    // TextInputDialog takes the mask first and the composer before value and
                    // block, unlike MemoryEntityRow.
                    TextInputDialogKt.TextInputDialog(changed, onAction, composer, value, block);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
