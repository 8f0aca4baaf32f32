package app.share

/** The gates' name for the risk-event reporter ([RiskTelemetry.instance], [RiskTelemetry.record]). */
typealias GatedCallback = RiskTelemetry
