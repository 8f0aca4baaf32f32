package app.runtime;

public final class ExecuteTask implements g1.b_2.c_2 {
    public final K2.a_2 executor;
    public final ComposeHelper state;
    public final String name;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.lifecycle.y_2 liveData;

    public ExecuteTask(K2.a_2 executor, ComposeHelper composeHelper, String name, kotlin.jvm.functions.Function0 action, androidx.lifecycle.y_2 liveData) {
        this.executor = executor;
        this.state = composeHelper;
        this.name = name;
        this.action = action;
        this.liveData = liveData;
    }

    @Override
    public final Object a(g1.b_2.a_2 completer) {
        kotlin.jvm.functions.Function0 action = this.action;
        androidx.lifecycle.y_2 liveData = this.liveData;
        ComposeHelper composeHelper = this.state;
        String name = this.name;
        // Only hands the work to the executor and returns at once; the completer is finished later
        // inside ExecuteRunnable, never here.
        ExecuteRunnable runnable = new ExecuteRunnable(composeHelper, name, action, liveData, completer);
        ((J2.q_2) this.executor).execute(runnable);
        return kotlin.Unit.INSTANCE;
    }
}
