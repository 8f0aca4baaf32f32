package app.ui.workspace;

import e0.a_2;

public final class DeleteActionHolder {
    /**
     * Built once when the class loads and shared by every caller. It wraps the single delete
     * lambda instance.
     */
    public static final a_2 deleteAction = new a_2(DeleteActionLambda.instance, -156089704, false);
}
