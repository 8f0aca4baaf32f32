package agent.tools

/** The tool files name the outcome of one tool call `ToolResult`. */
typealias ToolResult = AgentToolOutcome
