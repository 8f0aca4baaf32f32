package app.ui.screen;

public final class ToggleStateAction implements S7.a_2 {
    public final int id;
    public final W.p0_2 visible;
    public final W.p0_2 confirmed;

    public ToggleStateAction(W.p0_2 visible, W.p0_2 confirmed, int id) {
        this.id = id;
        this.visible = visible;
        this.confirmed = confirmed;
    }

    @Override
    public final Object invoke() {
        // Every id gives the same effect: visible turns false first, then confirmed turns true.
        switch (id) {
            case 0:
                {
                    visible.setValue(Boolean.FALSE);
                    Boolean b = Boolean.TRUE;
                    confirmed.setValue(b);
                    return D7.D_2.a;
                }
            default:
                {
                    visible.setValue(Boolean.FALSE);
                    Boolean b = Boolean.TRUE;
                    confirmed.setValue(b);
                    return D7.D_2.a;
                }
        }
    }
}
