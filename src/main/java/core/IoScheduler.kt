package core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-wide scope for work that outlives a screen, run on the IO dispatcher.
 */
class IoScheduler {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
}
