/*
 * Bundles a plan-stream client bridge and an interpreter; it has no behavior.
 */
package agent.tools

import agent.planstream.PlanStreamClientBridge
import agent.planstream.PlanStreamInterpreter

class PlanStreamHost(
    val planStreamClientBridge: PlanStreamClientBridge,
    val stubPlanStreamInterpreter: PlanStreamInterpreter,
)
