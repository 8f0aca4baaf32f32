package app.ui.settings;

import T.v1_2;

/** Icon button showing the token-usage back icon. */
public final class ButtonContent implements S7.o_2 {
    public final S7.a_2<D7.D_2> onClick;

    public ButtonContent(S7.a_2<D7.D_2> onClick) {
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        W.k composer = (W.k) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Nothing changed: skip this group
        if ((changed & 3) == 2 && composer.t()) {
            composer.x();
            return D7.D_2.a;
        }
        // The icon is the shared TokenUsageContent.tokenBackButton, so onClick is the only thing
        // that differs between instances.
        v1_2.b(this.onClick, null, false, null, null, TokenUsageContent.tokenBackButton, composer, 0x30000, 30);
        return D7.D_2.a;
    }
}
