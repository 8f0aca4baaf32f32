package chatmodel

/** What the chat screen shows in its work-progress bar: the agent's state in the running turn. */
typealias ChatConfig = agent.tools.AgentWorkState
