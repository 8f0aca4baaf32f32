package app.agent.aiui

import agent.tools.AgentToolOutcome
import agent.tools.ToolHandler
import app.agent.aiui.AiUiActArgParser.IntArgResult
import app.agent.aiui.AiUiActArgParser.LocatorResult as LocatorArgResult
import app.agent.aiui.AiUiActArgParser.StringArgResult
import app.di.InjectedApplication
import app.runcontrol.RiskGateBroker
import app.runcontrol.RiskGateRequest
import app.runcontrol.RiskLevel
import app.runcontrol.RunDirector
import app.runcontrol.RunType
import app.runcontrol.UserChoice
import app.httpproxy.ScriptRuntimeFacade
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garroro.app.data.explore.ExplorerCrawler
import com.garroro.app.data.explore.ExplorerRiskKeywordFilter
import com.garroro.app.data.explore.LocatorResolver
import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.SelectorCandidate
import com.garroro.app.service.FloatingBallService
import kotlinx.coroutines.withContext
import org.lormerex.lormerex.core.accessibility.AccessibilityService
import android.content.Intent

/**
 * ui_act 工具具体 handler：校验参数 → 生成 Rhino 脚本 → 透传给主进程执行。
 *
 * 数据流：
 * 1. 解析 JSON 参数 → Action（含校验）
 * 2. 风险词过滤（reuse [ExplorerRiskKeywordFilter]）→ 命中即请求用户确认
 * 3. 借助 LocatorResolver（click/long_click/input_text）→ 生成 Rhino 脚本
 * 4. 在悬浮球服务的协程上下文中执行 runOnMainProcess(script)，拿到执行结果
 * 5. 转 toolMessage / errorMessage 给 LLM 侧
 *
 * click 双路：优先 locator，其次 click(x, y) 坐标。
 * 长按/输入文本必须 locator。
 */
class AiUiActToolHandler(
    private val context: InjectedApplication,
    private val runDirector: RunDirector,
    private val runtimeFacade: ScriptRuntimeFacade,
    private val riskGateBroker: RiskGateBroker,
    private val crawlController: ExplorerCrawler,
) : ToolHandler {

    override suspend fun execute(argumentsJson: String, toolName: String): AgentToolOutcome {
        // 1. 解析
        val action = parseAction(argumentsJson)
        if (action is Action.Invalid) {
            return AgentToolOutcome("ui_act 参数校验失败：${action.reason}", true)
        }
        val actionDesc = ActionDescriber.describeAction(action)

        // 硬前置 1：A11y 服务检测；hasInstance() 抛异常时按未连接处理
        val a11yOk = runCatching { AccessibilityService.hasInstance() }.getOrDefault(false)
        if (!a11yOk) {
            return AgentToolOutcome("A11Y_NOT_CONNECTED：无障碍服务未连接（请先开启无障碍权限）", true)
        }

        // 硬前置 2：自主探索运行时拒绝
        if (crawlController.started.get()) {
            return AgentToolOutcome("自主探索运行中，暂不能执行界面操作", true)
        }

        // 硬前置 3：登记运行；已有任务在运行时返回 RUN_BUSY
        val title = "AI 操作·${action.label.take(20)}"
        // A null handle means another run is active. Nothing has been registered yet, so there is
        // nothing to finish.
        val handle = runDirector.start(RunType.AI_CHAT, title, 0)
        if (handle == null) {
            val runningTitle = runDirector.currentRunTitle()
            return AgentToolOutcome(
                "RUN_BUSY: 已有任务在运行：${runningTitle ?: "未知任务"}，请先停止",
                true,
            )
        }
        handle.setDetail("")
        // 挂上停止回调
        handle.setPendingStopCallback { handle.consume() }

        try {
            // 硬前置 4：确保悬浮球服务已起
            //
            // startForegroundService 是异步启动，单例写入 instance 需要时间；
            // 这里最多等待 3 秒轮询 instance，超时按失败处理。
            val service = ensureFloatingBall()
            if (service == null) {
                handle.finish(app.runcontrol.RunStatus.FAILED, "悬浮球服务启动超时")
                return AgentToolOutcome(
                    "编排作用域不可用（悬浮球服务启动超时），请稍后重试",
                    true,
                )
            }

            // 硬前置 5：风险词过滤（复用 ExplorerRiskKeywordFilter）
            val assessment = selectorsOf(action)
            if (assessment.isRisk) {
                // The run stays paused while the user decides. It resumes only when the action is
                // approved.
                handle.pause(RiskLevel.RISK)
                val riskResult = riskGateBroker.confirm(
                    RiskGateRequest(
                        type = RunType.AI_CHAT,
                        title = title,
                        scriptId = null,
                        nodeId = 0, // 单步工具无节点上下文
                        component = "UI_ACT",
                        action = actionDesc,
                        semanticDetail = riskDetail(action),
                        riskReason = assessment.reason ?: "",
                        currentStep = 1,
                        totalSteps = 1,
                        source = app.runcontrol.RequestSource.AI_ACTION,
                    ),
                    timeoutMs = 300_000L,
                )
                // Only an answered USER choice lets the action run. An unanswered request, or any
                // other choice, ends the run as PARTIAL and the action is not executed.
                if (!riskResult.answered || riskResult.choice != UserChoice.USER) {
                    // 未获用户确认：按决定结束运行并返回原因
                    val msg = when (riskResult.choice) {
                        UserChoice.STOP -> {
                            handle.finish(app.runcontrol.RunStatus.PARTIAL, "全局制动")
                            "已停止（全局制动），操作未执行。"
                        }
                        UserChoice.TIMEOUT -> {
                            handle.finish(app.runcontrol.RunStatus.PARTIAL, "用户未确认")
                            "UI_CONFIRM_TIMEOUT：用户未在 5 分钟内确认，已中止执行。"
                        }
                        UserChoice.SUPERSEDED -> {
                            handle.finish(app.runcontrol.RunStatus.PARTIAL, "确认被新任务取代")
                            "UI_CONFIRM_SUPERSEDED：确认请求已被新任务取代，操作未执行。"
                        }
                        else -> {
                            handle.finish(app.runcontrol.RunStatus.PARTIAL, "用户拒绝执行")
                            "USER_ABORTED：用户拒绝执行：$actionDesc。操作未执行。"
                        }
                    }
                    return AgentToolOutcome(msg, true)
                }
                handle.resume()
            }

            // 全局制动检查（风险词通过后、执行脚本前再查一次）
            if (handle.isStopped()) {
                return AgentToolOutcome("已停止（全局制动），操作未执行。", true)
            }

            // 5. 生成脚本片段
            val snippet = toScript(action)
            val scriptOrError = when (snippet) {
                is ScriptResult.Ok -> snippet.code
                is ScriptResult.Err -> {
                    handle.finish(app.runcontrol.RunStatus.FAILED, snippet.reason)
                    return AgentToolOutcome("动作模板生成失败：${snippet.reason}", true)
                }
            }

            // 6. 在悬浮球服务的协程上下文中透传给主进程执行；超时 15s
            handle.reportProgress(1, 1, "执行中")
            val cont: suspend () -> Result<Any?> = { runtimeFacade.runOnMainProcess(scriptOrError) }
            // withTimeoutOrNull yields null only on timeout, because the block always returns a
            // non-null Result. A script failure comes back as a failed Result, not as null.
            val outcome = kotlinx.coroutines.withTimeoutOrNull(15_000) {
                withContext(service.dispatcher) { cont() }
            } ?: run {
                // 超时：通知运行时，异常忽略
                runCatching { runtimeFacade.getPendingCount() }
                handle.finish(app.runcontrol.RunStatus.FAILED, "执行超时")
                return AgentToolOutcome(
                    "AUTO_TIMEOUT：引擎探针执行超时（15s），已放弃。请 ui_observe 确认界面状态后决定下一步。",
                    true,
                )
            }

            // 7. 转工具消息 + 结束 RUNNING run
            if (handle.isStopped()) {
                // 全局制动在执行阶段触发，结果不可信
                return AgentToolOutcome("已停止（全局制动），操作结果未确认。", true)
            }
            val outMsg = toResultMessage(outcome, actionDesc)
            // The run detail keeps only the first 120 characters of the tool message.
            handle.finish(
                if (outMsg.isError) app.runcontrol.RunStatus.FAILED else app.runcontrol.RunStatus.SUCCESS,
                outMsg.content.take(120),
            )
            return outMsg
        } finally {
            // 兜底：无论返回还是抛出，都以 FAILED 结束运行
            handle.finish(app.runcontrol.RunStatus.FAILED, "执行异常")
        }
    }

    /** The floating-ball service, started if it is not running; null when it has not come up within 3 s. */
    suspend fun ensureFloatingBall(): FloatingBallService? {
            var service = FloatingBallService.instance
            if (service == null) {
                if (!FloatingBallService.OverlayComponent.hasPermission()) {
                    context.startForegroundService(Intent(context, FloatingBallService::class.java))
                }
                val startupDeadline = System.currentTimeMillis() + 3_000L
                // Polls every 100 ms, so at most about 30 checks before the 3 s deadline.
                while (service == null && System.currentTimeMillis() < startupDeadline) {
                    kotlinx.coroutines.delay(100)
                    service = FloatingBallService.instance
                }
            }
            return service
    }

    /** 动作风险描述（简要语义，确认 UI 用） */
    private fun riskDetail(action: Action): String = when (action) {
        is Action.Click -> action.locator?.value?.take(160)
            ?: "坐标 (${action.x}, ${action.y})"
        is Action.LongClick -> action.locator.value.take(160)
        is Action.InputText -> action.locator.value.take(160)
        is Action.Swipe -> "从 (${action.x1}, ${action.y1}) 到 (${action.x2}, ${action.y2})"
        is Action.Back -> "返回键"
        is Action.Home -> "Home 键"
        is Action.Invalid -> ""
    }

    /** 把 argumentsJson 解析为 Action */
    private fun parseAction(argumentsJson: String): Action {
        // Malformed JSON makes parseString throw. Arrays and primitives fail the JsonObject cast.
        // Both cases become Invalid.
        val obj = runCatching { JsonParser.parseString(argumentsJson) }.getOrNull() as? JsonObject
            ?: return Action.Invalid("参数不是合法 JSON")
        val actionFieldRaw =
            obj["action"]?.takeUnless { it is JsonNull }?.asString?.trim().orEmpty()
        if (actionFieldRaw !in AiUiActArgParser.ALLOWED_ACTIONS) {
            return Action.Invalid("action 不在白名单：$actionFieldRaw")
        }
        // 按 action 收紧字段名白名单，非预期字段直接报错
        val allowedFields = when (actionFieldRaw) {
            // long_click：locator 必填，不允许坐标族字段
            "long_click" -> setOf("action", "label", "locator")
            // input_text：locator + text，不允许坐标族
            "input_text" -> setOf("action", "label", "locator", "text")
            // click：locator / x / y 都是合法字段；direction 属 swipe 不允许
            "click" -> setOf("action", "label", "locator", "x", "y")
            // swipe：direction 或 坐标族，不允许 locator
            "swipe" -> setOf("action", "label", "direction", "x1", "y1", "x2", "y2")
            // back / home：无 locator/x/y/direction
            else -> setOf("action", "label")
        }
        // Any key outside the per-action whitelist is rejected. Keys are sorted so the error text
        // is stable.
        val unknown = obj.keySet() - allowedFields
        if (unknown.isNotEmpty()) {
            return Action.Invalid("存在未知参数：${unknown.sorted().joinToString(",")}")
        }
        val label = AiUiActArgParser.readStringField(obj, "label", 120).let {
            when (it) {
                is StringArgResult.Err -> return Action.Invalid(it.reason)
                is StringArgResult.Ok -> it.value
                is StringArgResult.Absent -> null
            }
        }?.takeIf { it.isNotBlank() } ?: AiUiActArgParser.ACTION_LABELS.getValue(actionFieldRaw)
        return when (actionFieldRaw) {
            "click" -> {
                val locatorArg = AiUiActArgParser.parseLocator(obj["locator"])
                // locator 给了但校验不过 → 直接拒绝
                if (locatorArg is LocatorArgResult.Err) {
                    return Action.Invalid(locatorArg.reason)
                }
                val x = AiUiActArgParser.readIntField(obj, "x").let {
                    when (it) {
                        is IntArgResult.Ok -> it.value
                        is IntArgResult.Err -> return Action.Invalid(it.reason)
                        is IntArgResult.Absent -> null
                    }
                }
                val y = AiUiActArgParser.readIntField(obj, "y").let {
                    when (it) {
                        is IntArgResult.Ok -> it.value
                        is IntArgResult.Err -> return Action.Invalid(it.reason)
                        is IntArgResult.Absent -> null
                    }
                }
                // A null locator here means the locator argument was absent. An invalid locator
                // was already rejected above.
                val locator = (locatorArg as? LocatorArgResult.Ok)?.locator
                when {
                    // A locator together with even one coordinate is rejected. This check runs
                    // before the partial-coordinate case, so it takes priority.
                    locator != null && (x != null || y != null) ->
                        Action.Invalid("click 同时给出 locator 与坐标，请二选一")
                    locator != null ->
                        Action.Click(locator, null, null, label)
                    x != null && y != null ->
                        Action.Click(null, x, y, label)
                    x == null && y == null ->
                        Action.Invalid("click 需要 locator 或 (x,y) 坐标")
                    else ->
                        Action.Invalid("坐标点击需要同时提供 x 与 y")
                }
            }
            "long_click" -> when (val locatorArg = AiUiActArgParser.parseLocator(obj["locator"])) {
                is LocatorArgResult.Err -> Action.Invalid(locatorArg.reason)
                is LocatorArgResult.Ok -> Action.LongClick(locatorArg.locator, label)
                else -> Action.Invalid("long_click 需要 locator")
            }
            "input_text" -> when (val locatorArg = AiUiActArgParser.parseLocator(obj["locator"])) {
                is LocatorArgResult.Err -> Action.Invalid(locatorArg.reason)
                is LocatorArgResult.Ok ->
                    AiUiActArgParser.readStringField(obj, "text", 1000).let {
                        // text is limited to 1000 characters, and blank text is rejected, so an
                        // empty value never reaches setText.
                        when (it) {
                            is StringArgResult.Err -> Action.Invalid(it.reason)
                            is StringArgResult.Ok ->
                                if (it.value.isBlank()) Action.Invalid("input_text 的 text 不能为空")
                                else Action.InputText(locatorArg.locator, it.value, label)
                            is StringArgResult.Absent -> Action.Invalid("input_text 需要 text 参数")
                        }
                    }
                else -> Action.Invalid("input_text 需要 locator")
            }
            "swipe" -> {
                // 方向或坐标族，互斥
                val direction = AiUiActArgParser.readStringField(obj, "direction", 12).let {
                    when (it) {
                        is StringArgResult.Err -> return Action.Invalid(it.reason)
                        is StringArgResult.Ok -> it.value.lowercase()
                        is StringArgResult.Absent -> null
                    }
                }
                // The direction is lowercased before the whitelist check, so case differences are
                // accepted. Values longer than 12 characters are already rejected by
                // readStringField.
                if (direction != null && direction !in AiUiActArgParser.DIRECTIONS) {
                    return Action.Invalid("direction 不在白名单：$direction")
                }
                val x1 = AiUiActArgParser.readIntField(obj, "x1").let { if (it is IntArgResult.Ok) it.value else if (it is IntArgResult.Err) return Action.Invalid(it.reason) else null }
                val y1 = AiUiActArgParser.readIntField(obj, "y1").let { if (it is IntArgResult.Ok) it.value else if (it is IntArgResult.Err) return Action.Invalid(it.reason) else null }
                val x2 = AiUiActArgParser.readIntField(obj, "x2").let { if (it is IntArgResult.Ok) it.value else if (it is IntArgResult.Err) return Action.Invalid(it.reason) else null }
                val y2 = AiUiActArgParser.readIntField(obj, "y2").let { if (it is IntArgResult.Ok) it.value else if (it is IntArgResult.Err) return Action.Invalid(it.reason) else null }
                val anyCoord = x1 != null || y1 != null || x2 != null || y2 != null
                when {
                    direction != null && anyCoord ->
                        Action.Invalid("swipe 同时给出 direction 与坐标，请二选一")
                    direction != null ->
                        Action.Swipe(direction, null, null, null, null, label)
                    // If, for example, only x1 and y1 are given, this returns the "provide all
                    // four" message. If no coordinates and no direction are given, it returns the
                    // "direction or coordinates" message.
                    x1 == null || y1 == null || x2 == null || y2 == null ->
                        Action.Invalid(
                            if (anyCoord) "swipe 坐标需同时提供 x1,y1,x2,y2"
                            else "swipe 需要 direction 或完整坐标",
                        )
                    else ->
                        Action.Swipe(null, x1, y1, x2, y2, label)
                }
            }
            "back" -> Action.Back(label)
            else -> Action.Home(label)            // 已在白名单保证只剩 home
        }
    }

    // ─────── 脚本生成 ───────
    sealed interface ScriptResult {
        data class Ok(val code: String) : ScriptResult
        data class Err(val reason: String) : ScriptResult
    }

    /** 把动作转换为脚本片段 */
    private fun toScript(action: Action): ScriptResult = when (action) {
        is Action.Click -> when {
            action.locator != null -> {
                // 复用 LocatorResolver 生成点击脚本
                val step = ExploreActionFactory.createExploreAction(
                    actionType = ActionType.CLICK,
                    locatorHint = action.locator,
                    inputText = null,
                )
                val resolved = LocatorResolver.resolveAction(step, "")
                val code = resolved.code
                // A null code means resolution failed. The resolver's reason is used when present.
                if (code == null) {
                    ScriptResult.Err(resolved.reason ?: "模板生成失败")
                } else {
                    ScriptResult.Ok(code)
                }
            }
            else -> {
                // 坐标点击：click 返回 false 时抛 AUTO_CLICK_REJECTED
                ScriptResult.Ok(
                    "if (click(${action.x!!}, ${action.y!!}) === false) { throw new Error(\"AUTO_CLICK_REJECTED\"); }",
                )
            }
        }
        is Action.Swipe -> {
            if (action.direction != null) {
                // 方向 → 脚本内按设备尺寸计算坐标
                // 整段包 try/catch，异常转 throw new Error
                ScriptResult.Ok("""
        (function() {
          var __w = 0, __h = 0;
          try { __w = device.width; __h = device.height; } catch (e0) {}
          if (__w <= 0) { __w = 1080; __h = 2400; }
          var __cx = Math.round(__w / 2), __cy = Math.round(__h / 2);
          try {
            if ("${action.direction}" === "down") {
              swipe(__cx, Math.round(__h * 0.7), __cx, Math.round(__h * 0.3), 500);
            } else if ("${action.direction}" === "up") {
              swipe(__cx, Math.round(__h * 0.3), __cx, Math.round(__h * 0.7), 500);
            } else if ("${action.direction}" === "left") {
              swipe(Math.round(__w * 0.7), __cy, Math.round(__w * 0.3), __cy, 500);
            } else {
              swipe(Math.round(__w * 0.3), __cy, Math.round(__w * 0.7), __cy, 500);
            }
          } catch (e1) { throw new Error("AUTO_SWIPE_ERROR: " + e1); }
        })();
    """.trimIndent())
            } else {
                // 坐标族：整段包 try/catch，异常转 throw new Error
                ScriptResult.Ok("""
        (function() {
          try { swipe(${action.x1!!}, ${action.y1!!}, ${action.x2!!}, ${action.y2!!}, 500); }
          catch (e1) { throw new Error("AUTO_SWIPE_ERROR: " + e1); }
        })();
    """.trimIndent())
            }
        }
        is Action.LongClick -> {
            val step = ExploreActionFactory.createExploreAction(
                actionType = ActionType.LONG_CLICK,
                locatorHint = action.locator,
                inputText = null,
            )
            val hint = LocatorResolver.parseLocatorHint(step)
            when {
                hint == null -> ScriptResult.Err("缺少 locatorHint")
                // This guards against the factory returning a step of a different type than the
                // one requested.
                step.actionType != ActionType.LONG_CLICK -> ScriptResult.Err("非 LONG_CLICK 步")
                else -> {
                    val candidate = LocatorResolver.toSelectorCandidate(hint)
                    if (candidate == null) {
                        ScriptResult.Err("定位 kind 不在词表内：${hint.kind}")
                    } else {
                        // TEXT_TO_CLICKABLE 直接使用候选的 value
                        val finder = when (candidate.kind) {
                            // A TEXT_TO_CLICKABLE candidate value is spliced in as the finder
                            // expression itself, so no findOne timeout is appended to it.
                            SelectorCandidate.Kind.TEXT_TO_CLICKABLE -> candidate.value
                            else -> LocatorResolver.selectorExpression(hint) + ".findOne(2500)"
                        }
                        // Two lookup attempts with a 600 ms pause between them. With findOne(2500)
                        // the worst case is 2500 + 600 + 2500 = 5600 ms, well inside the 15 s
                        // execution timeout.
                        ScriptResult.Ok(
                            "var __n = null; for (var __i = 0; __i < 2 && __n == null; __i++) { if (__i > 0) sleep(600); __n = " +
                                finder +
                                "; } if (!__n) { throw new Error(\"AUTO_LOCATOR_NOT_FOUND\"); } if (__n.longClick() === false) { throw new Error(\"AUTO_LONG_CLICK_REJECTED\"); }",
                        )
                    }
                }
            }
        }
        is Action.InputText -> {
            val step = ExploreActionFactory.createExploreAction(
                actionType = ActionType.TEXT_INPUT,
                locatorHint = action.locator,
                inputText = action.text,
            )
            val hint = LocatorResolver.parseLocatorHint(step)
            if (hint == null) {
                ScriptResult.Err("缺少 locatorHint")
            } else if (step.actionType != ActionType.TEXT_INPUT) {
                ScriptResult.Err("非 TEXT_INPUT 步")
            } else {
                // An unknown kind string makes valueOf throw, which is turned into null and then
                // an error.
                val kind = runCatching { SelectorCandidate.Kind.valueOf(hint.kind) }.getOrNull()
                val text = step.inputText
                when {
                    kind == null -> ScriptResult.Err("定位 kind 不在词表内：${hint.kind}")
                    // TEXT_TO_CLICKABLE is refused for input because its locator is an expression,
                    // not a selector that findOne can be applied to.
                    kind == SelectorCandidate.Kind.TEXT_TO_CLICKABLE ->
                        ScriptResult.Err("输入定位不支持表达式（TEXT_TO_CLICKABLE）")
                    text == null -> ScriptResult.Err("缺少 inputText")
                    else -> ScriptResult.Ok(
                        "var __n = null; for (var __i = 0; __i < 2 && __n == null; __i++) { if (__i > 0) sleep(600); __n = " +
                            LocatorResolver.selectorExpression(hint) + ".findOne(2500)" +
                            "; } if (!__n) { throw new Error(\"AUTO_LOCATOR_NOT_FOUND\"); } if (!__n.editable()) { throw new Error(\"AUTO_SET_TEXT_REJECTED\"); } if (__n.setText(\"" +
                            LocatorResolver.escape(text) +
                            "\") === false) { throw new Error(\"AUTO_SET_TEXT_REJECTED\"); }",
                    )
                }
            }
        }
        is Action.Back -> ScriptResult.Ok("if (back() === false) { throw new Error(\"AUTO_BACK_REJECTED\"); }")
        is Action.Home -> ScriptResult.Ok("if (home() === false) { throw new Error(\"AUTO_HOME_REJECTED\"); }")
        is Action.Invalid -> ScriptResult.Err("参数未通过校验")
    }

    /** 主进程执行回执 → AgentToolOutcome
     *
     *  错误哨兵类别清单（按前缀识别）：
     *  - AUTO_LOCATOR_NOT_FOUND：定位器精确命中 0 条
     *  - AUTO_CLICK_REJECTED：click 返回 false
     *  - AUTO_LONG_CLICK_REJECTED：longClick 返回 false
     *  - AUTO_SET_TEXT_REJECTED：setText 返回 false（含非 editable）
     *  - AUTO_BACK_REJECTED / AUTO_HOME_REJECTED：全局动作被拒
     *  - AUTO_SWIPE_ERROR：swipe 脚本内部抛异常
     *  - 默认：截断至 400 字符透传
     */
    private fun toResultMessage(value: Result<Any?>, actionDesc: String): AgentToolOutcome {
        // On success the script's return value is ignored. Only the absence of an exception
        // counts.
        if (value.isSuccess) {
            return AgentToolOutcome(
                "AUTO_OK：已执行 $actionDesc。建议 ui_observe 确认结果。",
                isError = false,
            )
        }
        val err = value.exceptionOrNull()?.message.orEmpty()
        // Sentinels are matched by substring in this order. A null exception message becomes an
        // empty string and lands in the generic branch.
        val msg = when {
            err.contains("AUTO_LOCATOR_NOT_FOUND") ->
                "AUTO_LOCATOR_NOT_FOUND：未找到控件（精确匹配）。请先 ui_observe 查看当前界面，确认文案/id 后重试；不要重试相同参数。"
            err.contains("AUTO_CLICK_REJECTED") ->
                "AUTO_CLICK_REJECTED：控件拒绝点击。请 ui_observe 确认目标是否可点击或尝试其可点击祖先。"
            err.contains("AUTO_LONG_CLICK_REJECTED") ->
                "AUTO_LONG_CLICK_REJECTED：控件拒绝长按。请 ui_observe 复核。"
            err.contains("AUTO_SET_TEXT_REJECTED") ->
                "AUTO_SET_TEXT_REJECTED：输入被拒。请 ui_observe 确认定位是否命中 editable=true 的输入框（可先点击输入框聚焦再输入）。"
            err.contains("AUTO_BACK_REJECTED") ->
                "AUTO_BACK_REJECTED：返回键执行被拒。"
            err.contains("AUTO_HOME_REJECTED") ->
                "AUTO_HOME_REJECTED：Home 键执行被拒。"
            err.contains("AUTO_SWIPE_ERROR") ->
                "AUTO_SWIPE_ERROR：滑动执行异常。请 ui_observe 复核界面。"
            err.contains("宿主探针引擎不可用") ->
                "引擎不可用：主进程上游引擎初始化失败。请稍后重试或检查 Logcat LormeRex6UpstreamInit。"
            else ->
                "执行失败：${err.take(ERROR_DETAIL_MAX)}"
        }
        return AgentToolOutcome(msg, isError = true)
    }

    /** 对动作涉及的定位值、输入文本与 label 做风险词评估（reuse [ExplorerRiskKeywordFilter]） */
    private fun selectorsOf(action: Action): ExplorerRiskKeywordFilter.Assessment {
        val raw = mutableListOf<String>()
        when (action) {
            is Action.Click -> action.locator?.let { raw.add(it.value) }
            is Action.LongClick -> raw.add(action.locator.value)
            is Action.InputText -> { raw.add(action.locator.value); raw.add(action.text) }
            else -> Unit
        }
        // The label is always assessed, including the default label, so a risky label alone can
        // trigger confirmation.
        raw.add(action.label)
        val attrs = raw.toTypedArray()
        return ExplorerRiskKeywordFilter.assess(*attrs)
    }

    /** 静态元数据 */
    private companion object {
        /** 错误详情截断长度（避免回执过长） */
        const val ERROR_DETAIL_MAX = 400
    }
}
