/*
 * An empty ViewModel subclass with no state or behaviour of its own.
 */
package app.ui.screen;

import androidx.lifecycle.ViewModel;

public final class ExploreViewModel2 extends ViewModel {
}
