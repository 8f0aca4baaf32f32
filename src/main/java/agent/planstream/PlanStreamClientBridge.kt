package agent.planstream

/**
 * Client end of the plan stream. The plan stream is not enabled yet (plan_stream_status reports
 * it off), so the bridge carries no state.
 */
class PlanStreamClientBridge
