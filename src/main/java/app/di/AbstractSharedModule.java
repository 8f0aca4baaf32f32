/*
 * Abstract activity-level component type that joins the MainActivity injector, Hilt's
 * ActivityComponent and the generated-component marker, with an empty body.
 */
package app.di;

import app.ui.MainActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AbstractSharedModule implements
        MainActivityInjector,
        ActivityComponent,
        GeneratedComponent {
}
