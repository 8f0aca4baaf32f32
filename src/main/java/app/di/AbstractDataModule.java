/*
 * Abstract Hilt component base that only joins the view-model factories entry point with the
 * generated-component marker.
 */
package app.di;

public abstract class AbstractDataModule implements
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
