package agent.tools
