package app.ui.settings;

import T.v1_2;

/** Icon button showing the AI-settings back icon. */
public final class ActionButtonContent implements S7.o_2 {
    public final S7.a_2<D7.D_2> onClick;

    public ActionButtonContent(S7.a_2<D7.D_2> onClick) {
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
        // The icon is the shared AiSettingsContent.backButton, so onClick is the only thing that
        // varies between instances.
        v1_2.b(onClick, null, false, null, null, AiSettingsContent.backButton, composer, 0x30000, 0x1E);
        return D7.D_2.a;
    }
}
