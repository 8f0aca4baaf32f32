package app.ui.workspace;

import components.Image2;
import app.functions.BinaryFunction;
import icons.SearchIcon;

public final class SearchLabelContent implements BinaryFunction {
    /**
     * The class keeps no state, so one shared instance serves every use.
     */
    public static final SearchLabelContent instance = new SearchLabelContent();

    public SearchLabelContent() {
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        W.k composer = (W.k) p1;
        // Drawing is skipped only when p2 & 3 equals 2 and composer.t() is true.
        if ((((Number) p2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            Image2.drawImage(SearchIcon.icon(), "搜索", null, DragPositioner.iconTint, composer, 3120, 4);
        }
        return D7.D_2.a;
    }
}
