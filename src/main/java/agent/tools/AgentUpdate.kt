package agent.tools

/** The lifted pieces of the agent turn (AgentStreamJob, ThinkingPlaceholderJob) name the turn's events `AgentUpdate`. */
typealias AgentUpdate = AgentEvent
