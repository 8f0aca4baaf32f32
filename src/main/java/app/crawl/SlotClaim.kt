/*
 * Pairs an action category with the slot verdict reached for it.
 */
package app.crawl

import app.anchor.SlotVerdict
import com.garroro.app.service.scriptprocess.ActionCategory

data class SlotClaim(
    val kind: ActionCategory,
    val verdict: SlotVerdict,
)
