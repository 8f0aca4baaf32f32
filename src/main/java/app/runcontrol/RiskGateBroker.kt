package app.runcontrol

/**
 * Holds the risk-gate requests of script runs that wait for the user's decision (original
 * com.garroro.app.service.run.RiskGateBroker); its request and decision members join with the
 * run-control classes that call them.
 */
class RiskGateBroker
