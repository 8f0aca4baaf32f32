package app.ui;

import com.garroro.app.ui.MainActivity;

/**
 * Members injector of MainActivity (Hilt's MainActivity_GeneratedInjector); the activity
 * component implements it.
 */
public interface MainActivityInjector {

    void injectMainActivity(MainActivity activity);
}
