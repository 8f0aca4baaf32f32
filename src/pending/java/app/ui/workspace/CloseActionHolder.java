package app.ui.workspace;

import e0.a_2;

public final class CloseActionHolder {
    /**
     * Built once when the class loads and shared by every caller. It wraps the single close lambda
     * instance.
     */
    public static final a_2 closeAction = new a_2(CloseActionLambda.instance, -2069210877, false);
}
