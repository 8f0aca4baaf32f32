/*
 * Validates JSON automation requests sent over Binder by allowed callers, rate-limits them per
 * session, and hands accepted ones to the host executor; it also manages per-session event
 * channels. request() checks the caller, turns the JSON into a ValidationResult, and for a
 * ValidResult updates the host's lastUsed and buckets maps before calling the execute method that
 * matches the request kind. subscribe() stores a callback in AutomationEventHub.sessions,
 * evaluate() adds event listeners to a stored session, postEvent() removes one, and unsubscribe()
 * drops what the host and hub hold for a session. evaluate() fails with NO_CHANNEL until
 * subscribe() has stored the session, while request() does not look at the hub's sessions at all.
 */
package com.garroro.app.service.scriptprocess

import android.util.Log
import app.egress.EgressLogger
import app.runtime.GeneralHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import kotlin.math.abs
import kotlin.math.floor
import org.lormerex.lormerex.core.accessibility.AccessibilityService

/**
 * Binder-facing sink whose methods all start with host.isCallerAllowed on the calling uid and pid;
 * all mutable state lives in the host executor and AutomationEventHub, so this class holds only
 * the host reference.
 */
class AutomationSink2(private val host: AutomationBridgeExecutor) : AutomationSinkStub() {
    /**
     * Returns a JSON string in every case: an error response built by
     * SelectorCommands.buildErrorResponse for denial, invalid input or quota refusal, or whatever
     * the host's execute method returns.
     */
    override fun request(json: String?): String {
        val bridge = host
        // Binder.getCallingUid and getCallingPid describe the process behind the current incoming
        // transaction, so they are read here while the call is still being handled.
        val caller = android.os.Binder.getCallingUid()
        if (!bridge.isCallerAllowed(caller, android.os.Binder.getCallingPid())) {
            GeneralHelper.logWarning(
                caller,
                "automation sink rejected uid=",
                "ZhiliuAutomationSink"
            )
            // A rejected caller gets code 2 with DENIED here, while evaluate() uses code 9 for the
            // same denial.
            return SelectorCommands.buildErrorResponse(2, "DENIED")
        }
        // A null request is treated as an empty string, so it ends as EMPTY_REQUEST and not as a
        // parse failure.
        val raw = json ?: ""
        val bridge3 = bridge
        val result: ValidationResult = when {
            raw.isEmpty() -> ValidationResult.InvalidResult(2, "EMPTY_REQUEST")
            // The limit is on UTF-8 bytes, not characters, so 6000 three-byte characters (18000
            // bytes) are rejected even though the string length is only 6000.
            raw.toByteArray(Charsets.UTF_8).size > 16384 -> ValidationResult.InvalidResult(
                2,
                "REQUEST_TOO_LARGE"
            )
            else -> {
                // Parse exceptions become null here. Input that parses to a non-object, such as
                // the literal null (a JsonNull) or an array, falls through to NOT_AN_OBJECT
                // instead.
                val element = runCatching { JsonParser.parseString(raw) }.getOrNull()
                if (element == null) {
                    ValidationResult.InvalidResult(2, "INVALID_JSON")
                } else if (element !is JsonObject) {
                    ValidationResult.InvalidResult(2, "NOT_AN_OBJECT")
                } else run {
                    val parsed = element.asJsonObject
                    // The key set must equal topLevelKeys exactly, so one missing key or one extra
                    // key gives the same UNEXPECTED_KEYS.
                    if (!parsed.keySet().equals(SelectorCommands.topLevelKeys)) return@run ValidationResult.InvalidResult(
                        2,
                        "UNEXPECTED_KEYS"
                    )
                    // optionalStringField returning null covers both an absent and an unusable
                    // session field; the value must then also match idPattern.
                    val sid = SelectorCommands.optionalStringField(parsed, "session")
                        ?: return@run ValidationResult.InvalidResult(
                            2,
                            "MISSING_SESSION"
                        )
                    if (!SelectorCommands.idPattern.matches(sid)) return@run ValidationResult.InvalidResult(
                        2,
                        "INVALID_SESSION"
                    )
                    val op = SelectorCommands.optionalStringField(parsed, "op")
                        ?: return@run ValidationResult.InvalidResult(2, "MISSING_OP")
                    // An op is accepted only if it is one of the four named ops, a key of
                    // gestureSpecs, or a member of selectorOps. Anything else gets code 1, which
                    // is used here for "not bridged", in contrast to code 2 for malformed input.
                    if (op != "objCall" && op != "globalCall" && op != "serviceCall" && op != "root" &&
                        !SelectorCommands.gestureSpecs.containsKey(op) && op !in SelectorCommands.selectorOps
                    ) return@run ValidationResult.InvalidResult(
                        1,
                        "OP_NOT_BRIDGED"
                    )
                    // args is required for every op. Its expected shape (object or array) is
                    // checked separately in each branch below.
                    val args = parsed["args"] ?: return@run ValidationResult.InvalidResult(
                        2,
                        "ARGS_MISSING"
                    )
                    when {
                        op == "objCall" -> {
                            if (args !is JsonObject) ValidationResult.InvalidResult(
                                2,
                                "ARGS_NOT_OBJECT"
                            ) else {
                                val argsObj = args.asJsonObject
                                // objCall args may omit keys, since this only forbids extra ones;
                                // a missing method or params is reported by its own check below.
                                if (!setOf(
                                        "handle",
                                        "method",
                                        "params"
                                    ).containsAll(argsObj.keySet())
                                ) ValidationResult.InvalidResult(
                                    2,
                                    "UNEXPECTED_KEYS"
                                ) else {
                                    // The handle must be a JSON number, not a numeric string. It
                                    // must be finite (NaN and infinities fail the comparisons),
                                    // integral and between 1 and Int.MAX_VALUE, so 7.0 becomes 7,
                                    // while 0, 2.5 and "7" all give INVALID_HANDLE.
                                    val handle = (argsObj["handle"] as? JsonPrimitive)
                                        ?.takeIf { it.isNumber }?.asDouble?.takeIf {
                                            abs(
                                                it
                                            ) <= Double.MAX_VALUE && it == floor(it) && it in 1.0..Int.MAX_VALUE.toDouble()
                                        }
                                        ?.toInt()
                                        ?: return@run ValidationResult.InvalidResult(
                                            2,
                                            "INVALID_HANDLE"
                                        )
                                    val method = ScriptActionRegistry.getStringParam(
                                        argsObj,
                                        "method"
                                    ) ?: return@run ValidationResult.InvalidResult(
                                        2,
                                        "MISSING_METHOD"
                                    )
                                    // uiActionsByName is searched before fallbackMethodsByName, so
                                    // a name present in both resolves to the UI action.
                                    val matchedMethod = ScriptActionRegistry.uiActionsByName[method]
                                        ?: ScriptActionRegistry.fallbackMethodsByName[method]
                                        ?: return@run ValidationResult.InvalidResult(
                                            1,
                                            "METHOD_NOT_BRIDGED"
                                        )
                                    val params = argsObj["params"] ?: return@run ValidationResult.InvalidResult(
                                        2,
                                        "MISSING_PARAMS"
                                    )
                                    // formatArguments converts params against the method's
                                    // declared args into the paramsJson string. Its
                                    // ScriptException code is passed through unchanged as the
                                    // error detail.
                                    val path = try {
                                        ScriptActionRegistry.formatArguments(matchedMethod.args, params)
                                    } catch (e: ScriptActionRegistry.ScriptException) {
                                        return@run ValidationResult.InvalidResult(
                                            2,
                                            e.code
                                        )
                                    }
                                    // The argument count stored here is the method's declared arg
                                    // count, not the number of params actually sent.
                                    ValidationResult.ValidResult(
                                        AutomationBridgeRequest(
                                            sid,
                                            op,
                                            RequestKind.OBJ_CALL,
                                            matchedMethod.args.size,
                                            handle = handle,
                                            capability = matchedMethod.capabilityClass,
                                            paramsJson = path,
                                            resultKind = matchedMethod.resultKind
                                        )
                                    )
                                }
                            }
                        }
                        op == "globalCall" -> {
                            if (args !is JsonObject) ValidationResult.InvalidResult(
                                2,
                                "ARGS_NOT_OBJECT"
                            ) else {
                                val argsObj = args.asJsonObject
                                // globalCall args accept only name and params as keys, and either
                                // may be missing at this point.
                                if (!setOf(
                                        "name",
                                        "params"
                                    ).containsAll(argsObj.keySet())
                                ) ValidationResult.InvalidResult(
                                    2,
                                    "UNEXPECTED_KEYS"
                                ) else {
                                    val name = ScriptActionRegistry.getStringParam(
                                        argsObj,
                                        "name"
                                    ) ?: return@run ValidationResult.InvalidResult(
                                        2,
                                        "MISSING_NAME"
                                    )
                                    // Only names in readOnlyPropertiesByName are callable through
                                    // globalCall; other names get code 1 with
                                    // FUNCTION_NOT_BRIDGED.
                                    val matchedFn = ScriptActionRegistry.readOnlyPropertiesByName[name]
                                        ?: return@run ValidationResult.InvalidResult(
                                            1,
                                            "FUNCTION_NOT_BRIDGED"
                                        )
                                    val params = argsObj["params"] ?: return@run ValidationResult.InvalidResult(
                                        2,
                                        "MISSING_PARAMS"
                                    )
                                    if (params !is JsonArray) return@run ValidationResult.InvalidResult(
                                        2,
                                        "PARAMS_NOT_ARRAY"
                                    )
                                    val values = params.asJsonArray
                                    // More values than the function declares are rejected. With
                                    // exactly one value, it must be a string listed in
                                    // autoServiceAliases; for any other count the forwarded params
                                    // are the literal empty array.
                                    if (values.size() > matchedFn.args.size) return@run ValidationResult.InvalidResult(
                                        2,
                                        "PARAM_COUNT"
                                    )
                                    val mode = if (values.size() == 1) {
                                        val mode = values[0] as? JsonPrimitive
                                        // For example, a single value "x" that is in
                                        // autoServiceAliases is forwarded as the JSON text ["x"],
                                        // while a number or an unlisted string gives
                                        // MODE_NOT_BRIDGED with code 1.
                                        if (mode !== null && mode.isString && mode.asString in ScriptActionRegistry.autoServiceAliases) {
                                            """["${mode.asString}"]"""
                                        } else return@run ValidationResult.InvalidResult(
                                            1,
                                            "MODE_NOT_BRIDGED"
                                        )
                                    } else "[]"
                                    // Unlike objCall, the argument count here is the number of
                                    // values actually sent.
                                    ValidationResult.ValidResult(
                                        AutomationBridgeRequest(
                                            sid,
                                            op,
                                            RequestKind.GLOBAL_CALL,
                                            values.size(),
                                            capability = matchedFn.capabilityClass,
                                            paramsJson = mode,
                                            resultKind = matchedFn.resultKind
                                        )
                                    )
                                }
                            }
                        }
                        op == "serviceCall" -> {
                            if (args !is JsonObject) ValidationResult.InvalidResult(
                                2,
                                "ARGS_NOT_OBJECT"
                            ) else {
                                val argsObj = args.asJsonObject
                                if (!setOf(
                                        "name",
                                        "params"
                                    ).containsAll(argsObj.keySet())
                                ) ValidationResult.InvalidResult(
                                    2,
                                    "UNEXPECTED_KEYS"
                                ) else {
                                    val name = ScriptActionRegistry.getStringParam(
                                        argsObj,
                                        "name"
                                    ) ?: return@run ValidationResult.InvalidResult(
                                        2,
                                        "MISSING_NAME"
                                    )
                                    // Names in serviceMethodNames or stopActions are refused with
                                    // METHOD_EXCLUDED before the lookup, so this refusal applies
                                    // even when serviceMethodsByName also lists the name.
                                    if (name in ScriptActionRegistry.serviceMethodNames || name in ScriptActionRegistry.stopActions) return@run ValidationResult.InvalidResult(
                                        1,
                                        "METHOD_EXCLUDED"
                                    )
                                    val matchedService =
                                        ScriptActionRegistry.serviceMethodsByName[name]
                                            ?: return@run ValidationResult.InvalidResult(
                                                1,
                                                "METHOD_NOT_BRIDGED"
                                            )
                                    val params = argsObj["params"] ?: return@run ValidationResult.InvalidResult(
                                        2,
                                        "MISSING_PARAMS"
                                    )
                                    // The service params go through the same formatArguments
                                    // conversion as objCall, with a ScriptException code becoming
                                    // the error detail.
                                    val service = try {
                                        ScriptActionRegistry.formatArguments(matchedService.args, params)
                                    } catch (e: ScriptActionRegistry.ScriptException) {
                                        return@run ValidationResult.InvalidResult(
                                            2,
                                            e.code
                                        )
                                    }
                                    // For timed methods the first params element is read as a long
                                    // timeout after formatArguments has accepted the params. The
                                    // allowed range is 0 to 120000 ms, so 120000 passes and 120001
                                    // gives INVALID_TIMEOUT; untimed methods use 0.
                                    val timeout = if (matchedService.timed) {
                                        params.asJsonArray[0].asLong.also {
                                            if (it !in 0..120000L) return@run ValidationResult.InvalidResult(
                                                2,
                                                "INVALID_TIMEOUT"
                                            )
                                        }
                                    } else 0L
                                    // The capability here is the service's name, whereas objCall
                                    // and globalCall pass a capabilityClass.
                                    ValidationResult.ValidResult(
                                        AutomationBridgeRequest(
                                            sid,
                                            op,
                                            RequestKind.SERVICE_CALL,
                                            matchedService.args.size,
                                            capability = matchedService.name,
                                            timeoutMillis = timeout,
                                            paramsJson = service,
                                            resultKind = matchedService.resultKind
                                        )
                                    )
                                }
                            }
                        }
                        op == "root" -> {
                            if (args !is JsonObject) ValidationResult.InvalidResult(
                                2,
                                "ARGS_NOT_OBJECT"
                            ) else {
                                val argsObj = args.asJsonObject
                                // Unlike the other branches, root requires the key set to be
                                // exactly {which}, so an empty args object is already
                                // UNEXPECTED_KEYS.
                                if (argsObj.keySet() != setOf(
                                        "which"
                                    )
                                ) ValidationResult.InvalidResult(2, "UNEXPECTED_KEYS") else {
                                    val which = ScriptActionRegistry.getStringParam(
                                        argsObj,
                                        "which"
                                    ) ?: return@run ValidationResult.InvalidResult(
                                        2,
                                        "MISSING_WHICH"
                                    )
                                    // which must be one of windowRootKeys. windowRoots yields a
                                    // COLLECTION result and every other key yields a single
                                    // HANDLE; the argument count is fixed at 1.
                                    if (which !in ScriptActionRegistry.windowRootKeys) ValidationResult.InvalidResult(
                                        1,
                                        "ROOT_NOT_BRIDGED"
                                    ) else ValidationResult.ValidResult(
                                        AutomationBridgeRequest(
                                            sid,
                                            op,
                                            RequestKind.ROOT,
                                            1,
                                            resultKind = if (which == "windowRoots") ResultKind.COLLECTION else ResultKind.HANDLE,
                                            rootName = which
                                        )
                                    )
                                }
                            }
                        }
                        op in SelectorCommands.gestureSpecs -> {
                            // getValue cannot fail here because the branch condition just checked
                            // that op is a key; the spec is tested with in against the array size.
                            val spec = SelectorCommands.gestureSpecs.getValue(op)
                            if (args !is JsonArray) ValidationResult.InvalidResult(
                                2,
                                "ARGS_NOT_ARRAY"
                            ) else {
                                val argsArr = args.asJsonArray
                                // The number of args must be within what the op's spec allows; the
                                // element types are checked later by buildActionArgs.
                                if (argsArr.size() !in spec) ValidationResult.InvalidResult(
                                    2,
                                    "ARG_COUNT"
                                ) else {
                                    // Any throwable from buildActionArgs is caught. A
                                    // SelectorException passes its own code through, and every
                                    // other throwable is reported as UNSUPPORTED_ARG.
                                    val packed = runCatching {
                                        SelectorCommands.buildActionArgs(
                                            op,
                                            argsArr
                                        )
                                    }
                                    packed.fold(
                                        onSuccess = {
                                            ValidationResult.ValidResult(
                                                AutomationBridgeRequest(
                                                    sid,
                                                    op,
                                                    RequestKind.GESTURE,
                                                    argsArr.size(),
                                                    gestureArgs = it
                                                )
                                            )
                                        },
                                        onFailure = {
                                            ValidationResult.InvalidResult(
                                                2,
                                                (it as? SelectorCommands.SelectorException)?.code
                                                    ?: "UNSUPPORTED_ARG"
                                            )
                                        }
                                    )
                                }
                            }
                        }
                        else -> {
                            if (args !is JsonObject) ValidationResult.InvalidResult(
                                2,
                                "ARGS_NOT_OBJECT"
                            ) else {
                                val argsObj = args.asJsonObject
                                // Each selector op allows filters plus at most one option key: max
                                // for find, index for findOnce, timeout for findOne, and nothing
                                // else for other selector ops.
                                val allowedKeys = when (op) {
                                    "find" -> setOf(
                                        "filters",
                                        "max"
                                    )
                                    "findOnce" -> setOf("filters", "index")
                                    "findOne" -> setOf("filters", "timeout")
                                    else -> setOf("filters")
                                }
                                if (!allowedKeys.containsAll(argsObj.keySet())) ValidationResult.InvalidResult(
                                    2,
                                    "UNEXPECTED_KEYS"
                                ) else {
                                    // filters is the only key required for every selector op;
                                    // buildSelectorChain turns it into the filterSpec and fails
                                    // the same way gesture args do.
                                    val filters = argsObj["filters"] ?: return@run ValidationResult.InvalidResult(
                                        2,
                                        "MISSING_FILTERS"
                                    )
                                    val filterSpec = runCatching {
                                        SelectorCommands.buildSelectorChain(
                                            filters
                                        )
                                    }
                                    // fold is inline, so the return@run calls inside onSuccess
                                    // leave the whole validation block, letting an invalid index,
                                    // timeout or max override the successful filter chain.
                                    filterSpec.fold(
                                        onSuccess = {
                                            ValidationResult.ValidResult(
                                                AutomationBridgeRequest(
                                                    sid,
                                                    op,
                                                    RequestKind.FIND,
                                                    argsObj.size(),
                                                    filterSpec = it,
                                                    findIndex = if (op == "findOnce") {
                                                        // For findOnce a null from optionalIntField becomes
                                                        // INVALID_INDEX; other ops store 0.
                                                        SelectorCommands.optionalIntField(
                                                            argsObj,
                                                            "index",
                                                            0,
                                                            64
                                                        )
                                                            ?: return@run ValidationResult.InvalidResult(
                                                                2,
                                                                "INVALID_INDEX"
                                                            )
                                                    } else 0,
                                                    timeoutMillis = if (op == "findOne") {
                                                        (argsObj["timeout"] as? JsonPrimitive)
                                                            ?.takeIf { it.isNumber }
                                                            ?.asDouble
                                                            ?.takeIf {
                                                                // findOne's timeout has no default: a missing or
                                                                // non-numeric value becomes null and gives
                                                                // INVALID_TIMEOUT. It must be an integral number
                                                                // from 1 to 60000, so 1500 becomes 1500L and 0 or
                                                                // 1.5 is rejected.
                                                                abs(
                                                                    it
                                                                ) <= Double.MAX_VALUE && it == floor(it) && it in 1.0..60000.0
                                                            }
                                                            ?.toLong()
                                                            ?: return@run ValidationResult.InvalidResult(
                                                                2,
                                                                "INVALID_TIMEOUT"
                                                            )
                                                    } else 0L,
                                                    maxResults = if (op == "find") {
                                                        // For find a null from optionalIntField becomes
                                                        // INVALID_MAX; other ops store 0 for maxResults.
                                                        SelectorCommands.optionalIntField(
                                                            argsObj,
                                                            "max",
                                                            256,
                                                            256
                                                        )
                                                            ?: return@run ValidationResult.InvalidResult(
                                                                2,
                                                                "INVALID_MAX"
                                                            )
                                                    } else 0
                                                )
                                            )
                                        },
                                        onFailure = {
                                            ValidationResult.InvalidResult(
                                                2,
                                                (it as? SelectorCommands.SelectorException)?.code
                                                    ?: "UNSUPPORTED_ARG"
                                            )
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Invalid results are logged with their code and detail and returned as error responses.
        // Valid ones go on to session bookkeeping, the quota check and execution.
        return when (result) {
            is ValidationResult.InvalidResult -> {
                // bytes in this log is the string's character count, which differs from the UTF-8
                // byte count used by the size limit for non-ASCII input.
                Log.w(
                    "ZhiliuAutomationSink",
                    "bridge rejected code=${result.code} detail=${result.detail} bytes=${raw.length}"
                )
                SelectorCommands.buildErrorResponse(result.code, result.detail)
            }
            is ValidationResult.ValidResult -> {
                val request = result.request
                val now = System.currentTimeMillis()
                // The session's last-use time is recorded before the quota check, so even requests
                // refused for quota keep the session recent.
                bridge.lastUsed[request.session] = now
                // When more than 256 sessions are tracked, the one with the smallest timestamp
                // loses both its lastUsed entry and its bucket. The current session was just
                // stamped with now, so it is normally not the one chosen.
                if (bridge.lastUsed.size > 256) {
                    val oldest = bridge.lastUsed.entries.minByOrNull { it.value }
                    if (oldest !== null) {
                        bridge.lastUsed.remove(oldest.key)
                        bridge.buckets.remove(oldest.key)
                    }
                }
                // A session's bucket is created lazily on its first valid request, or again after
                // eviction, which starts it with fresh CreatedDisplay values.
                val bucket = bridge.buckets.computeIfAbsent(request.session) {
                    AutomationBridgeExecutor.CreatedDisplay()
                }
                // Refill, checks and consumption all happen under the bucket's lock, so concurrent
                // requests for one session cannot both spend the last token or slot.
                val refusal = synchronized(bucket) {
                    // Refill tokens for the time elapsed since the last refill, capped at capacity.
                    val clockNow = bucket.clock()
                    // A clock that moved backwards is clamped to zero elapsed, so tokens never
                    // decrease. The refill time only advances when time has passed.
                    val elapsed = (clockNow - bucket.lastRefillMillis).coerceAtLeast(0L)
                    if (elapsed > 0L) {
                        // Tokens grow linearly with elapsed time: with 500 ms elapsed,
                        // refillPerSecond 4 and 1.0 tokens left, this gives 500*4/1000+1 = 3.0,
                        // then capped at capacity.
                        val refilled = elapsed * bucket.refillPerSecond / 1000.0 + bucket.tokens
                        bucket.tokens = if (refilled > bucket.capacity) bucket.capacity else refilled
                        bucket.lastRefillMillis = clockNow
                    }
                    when {
                        // Checks run in order: concurrent in-flight limit, then rate tokens, then
                        // the remaining budget. The first failure names the refusal and nothing is
                        // consumed.
                        bucket.inFlight >= bucket.maxInFlight -> AutomationBridgeExecutor.CreatedDisplay.Refusal.IN_FLIGHT
                        bucket.tokens < 1.0 -> AutomationBridgeExecutor.CreatedDisplay.Refusal.RATE
                        bucket.budget <= 0L -> AutomationBridgeExecutor.CreatedDisplay.Refusal.BUDGET
                        else -> {
                            // An admitted request spends one token and one budget unit, and takes
                            // one in-flight slot. The budget is never refilled here, so once it
                            // reaches 0 the session is refused with BUDGET.
                            bucket.tokens -= 1.0
                            bucket.budget--
                            bucket.inFlight++
                            null
                        }
                    }
                }
                if (refusal !== null) {
                    Log.w(
                        "ZhiliuAutomationSink",
                        "bridge quota op=${request.op} reason=$refusal"
                    )
                    // Quota refusals use code 10 with a detail built from the refusal's enum name,
                    // such as RPC_QUOTA_RATE.
                    SelectorCommands.buildErrorResponse(
                        10,
                        "RPC_QUOTA_${refusal.name}"
                    )
                } else {
                    // The finally releases the in-flight slot even when an execute method throws.
                    // Without it, a failing call would keep the slot and eventually block the
                    // session with IN_FLIGHT.
                    try {
                        when (request.kind) {
                            // Each execute method gets both the validated request and the original
                            // raw JSON text.
                            RequestKind.FIND -> bridge3.executeFind(request, raw)
                            RequestKind.GESTURE -> bridge3.executeGesture(request, raw)
                            RequestKind.ROOT -> bridge3.executeRoot(request, raw)
                            RequestKind.OBJ_CALL -> bridge3.executeObjCall(request, raw)
                            RequestKind.GLOBAL_CALL -> bridge3.executeGlobalCall(request, raw)
                            RequestKind.SERVICE_CALL -> bridge3.executeServiceCall(request, raw)
                        }
                    } finally {
                        synchronized(bucket) {
                            // The > 0 guard keeps inFlight from going negative, for example if
                            // unsubscribe removed the bucket and a new one was created meanwhile.
                            if (bucket.inFlight > 0) bucket.inFlight--
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the callback as the event sink for a session. Invalid input is only logged and
     * returns silently, since this method has no result.
     */
    override fun subscribe(sid: String?, callback: IEventPushCallback?) {
        val bridge = host
        val caller = android.os.Binder.getCallingUid()
        if (!bridge.isCallerAllowed(caller, android.os.Binder.getCallingPid())) {
            GeneralHelper.logWarning(
                android.os.Binder.getCallingUid(),
                "registerEventChannel rejected uid=",
                "ZhiliuAutomationSink"
            )
            return
        }
        val session = sid ?: ""
        // A session id must be non-null, 1 to 64 characters, and contain only letters, digits,
        // underscore or hyphen, and the callback must be non-null.
        if (callback == null || !session.all { it.isLetterOrDigit() || it == '_' || it == '-' } || session.isEmpty() || session.length > 64) {
            Log.w(
                "ZhiliuAutomationSink",
                "registerEventChannel rejected sid=${session.take(64)}"
            )
            return
        }
        // Any existing state for this session is cleared first, so subscribing again replaces the
        // previous callback instead of adding a second one.
        AutomationEventHub.clearSession(session)
        val state = AutomationEventHub.SessionState(session)
        state.sink = callback
        // linkToDeath can throw if the callback's process has already died. That failure is
        // swallowed, so the session is still stored but has no deathRecipient.
        runCatching {
            val recipient = AutomationEventHub.ProcessDeathRecipient(AutomationEventHub, session)
            callback.asBinder().linkToDeath(recipient, 0)
            state.deathRecipient = recipient
        }
        // The state is published into sessions only after its sink and death link are set up.
        AutomationEventHub.sessions[session] = state
        Log.i(
            "AutomationEventHub",
            "attach session=${session.take(64)}"
        )
    }

    /**
     * Removes one event name from a session's pending set, and unregisters the matching listener
     * only if the name was actually there. Unknown sessions or names do nothing.
     */
    override fun postEvent(sid: String?, name: String?) {
        val bridge = host
        if (!bridge.isCallerAllowed(android.os.Binder.getCallingUid(), android.os.Binder.getCallingPid())) {
            GeneralHelper.logWarning(
                android.os.Binder.getCallingUid(),
                "eventUnsubscribe rejected uid=",
                "ZhiliuAutomationSink"
            )
            return
        }
        val sessionId = sid ?: ""
        val eventName = name ?: ""
        val s = AutomationEventHub.sessions[sessionId]
        if (s !== null && s.pendingEvents.remove(eventName)) {
            // Listener removal errors are swallowed; the name is already gone from pendingEvents
            // either way.
            runCatching { AutomationEventHub.unregisterListener(s, eventName) }
        }
    }

    /**
     * Drops everything held for the session: its last-use time, its quota bucket, any display
     * slots whose sessionId matches, and its AutomationEventHub state. A null sid only logs.
     */
    override fun unsubscribe(sid: String?) {
        val bridge = host
        if (!bridge.isCallerAllowed(android.os.Binder.getCallingUid(), android.os.Binder.getCallingPid())) {
            GeneralHelper.logWarning(
                android.os.Binder.getCallingUid(),
                "clearSession rejected uid=",
                "ZhiliuAutomationSink"
            )
            return
        }
        if (sid !== null) {
            bridge.lastUsed.remove(sid)
            bridge.buckets.remove(sid)
            // Slot removal happens under the displays lock, so it does not interleave with other
            // code that also synchronizes on displays.
            synchronized(bridge.displays) {
                bridge.displays.slots.entries.removeIf { it.value.sessionId == sid }
            }
            AutomationEventHub.clearSession(sid)
        }
        // active reports the number of sessions still tracked in lastUsed after the removal.
        Log.i(
            "ZhiliuAutomationSink",
            "clearSession session=${sid?.take(64) ?: "(null)"} active=${bridge.lastUsed.size}"
        )
    }

    /**
     * Subscribes a session to a named event and returns a result JSON with that name, or an error
     * response.
     */
    override fun evaluate(sid: String?, name: String?): String {
        val bridge = host
        if (!bridge.isCallerAllowed(android.os.Binder.getCallingUid(), android.os.Binder.getCallingPid())) {
            GeneralHelper.logWarning(
                android.os.Binder.getCallingUid(),
                "eventSubscribe rejected uid=",
                "ZhiliuAutomationSink"
            )
            return SelectorCommands.buildErrorResponse(9, "DENIED")
        }
        val sessionId = sid ?: ""
        val eventName = name ?: ""
        val sessionState = AutomationEventHub.sessions[sessionId]
            ?: return SelectorCommands.buildErrorResponse(9, "NO_CHANNEL")
        // Event names allow letters, digits and underscore (no hyphen, unlike session ids), with 1
        // to 64 characters.
        if (eventName.isEmpty() || eventName.length > 64 || !eventName.all { it.isLetterOrDigit() || it == '_' }) {
            return SelectorCommands.buildErrorResponse(2, "INVALID_EVENT_NAME")
        }
        val pending = sessionState.pendingEvents
        return when {
            // Asking again for an event already pending succeeds without registering a second
            // listener.
            eventName in pending -> {
                val builder = JsonObject()
                builder.addProperty("name", eventName.take(64))
                SelectorCommands.wrapResultJson(builder)
            }
            // A session can hold at most 16 pending events. Once full, a new name gets EAGAIN,
            // while names already pending still succeed above.
            pending.size >= 16 -> {
                SelectorCommands.buildErrorResponse(2, "EAGAIN")
            }
            else -> {
                // Listeners need a live AccessibilityService instance; without one the call fails
                // with code 3 and nothing is recorded.
                val service = AccessibilityService.getInstance()
                    ?: return SelectorCommands.buildErrorResponse(3, "NO_SERVICE")
                // The name is added to pending only after registerListener succeeds, so a failed
                // registration leaves no stale entry that postEvent would later try to remove.
                runCatching { AutomationEventHub.registerListener(service, sessionState, eventName) }
                    .fold(
                        onSuccess = {
                            pending.add(eventName)
                            val builder = JsonObject()
                            builder.addProperty("name", eventName.take(64))
                            SelectorCommands.wrapResultJson(builder)
                        },
                        onFailure = { error ->
                            if (error is IllegalArgumentException) {
                                // IllegalArgumentException is treated as a bad event name and its
                                // message is returned with code 2. Other failures are logged and
                                // returned with code 4.
                                SelectorCommands.buildErrorResponse(2, error.message ?: "UNKNOWN_EVENT")
                            } else {
                                EgressLogger.error(
                                    "subscribe failed name=",
                                    eventName.take(32),
                                    ": ",
                                    error.message,
                                    "AutomationEventHub"
                                )
                                SelectorCommands.buildErrorResponse(4, error.message ?: "SUBSCRIBE_FAILED")
                            }
                        }
                    )
            }
        }
    }

    init {
        // attachInterface ties this Binder to the descriptor string, so queryLocalInterface with
        // that descriptor returns this object for callers in the same process.
        attachInterface(this, "com.garroro.app.service.scriptprocess.IAutomationSink")
    }
}
