package base

import com.garroro.app.ui.InjectedMainActivity

/**
 * Base of the app's Compose activities other than MainActivity: their view models come from the
 * app's component through the same factory MainActivity uses; they have no fields to inject.
 */
abstract class ComposeBaseActivity : InjectedMainActivity() {
    override fun inject() {}
}
