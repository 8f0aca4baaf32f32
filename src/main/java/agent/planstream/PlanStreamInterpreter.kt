package agent.planstream

/**
 * Interpreter of plan-stream batches. The plan stream is not enabled yet, so nothing is
 * interpreted.
 */
class PlanStreamInterpreter
