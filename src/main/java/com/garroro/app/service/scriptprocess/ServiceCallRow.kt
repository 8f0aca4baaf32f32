package com.garroro.app.service.scriptprocess

/** Which object of the automation service a whitelisted service call goes to. */
enum class ServiceTarget { AUTO_SERVICE, AUTO, AUTOMATOR, AUTO_CALL }

/**
 * One whitelisted service call: its name, target, argument types, result kind and capability;
 * for a timed call the first argument is the timeout in milliseconds.
 */
internal data class ServiceCallRow(
    val name: String,
    val target: ServiceTarget,
    val args: List<ParamType>,
    val resultKind: ResultKind,
    val capabilityClass: ActionCategory,
    val timed: Boolean,
)
