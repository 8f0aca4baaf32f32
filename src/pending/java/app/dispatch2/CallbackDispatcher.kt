/*
 * Acts as a one-argument callback whose behaviour depends on kind, casting both target and the
 * incoming argument, and returning whatever the chosen branch yields. Kind 0 schedules the
 * argument as a repeating task. Kinds 2 and 15 forward a script argument array, and kinds 3 to 14
 * apply a string attribute to a view attributes object. The remaining kinds update Compose or
 * view-model state, append script log entries, or show a permission toast.
 */
package app.dispatch2

import app.scheduling.FutureHandle
import D7.r_2
import androidx.compose.runtime.MutableState
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1
import org.lormerex.lormerex.core.ui.attribute.AbsSeekBarAttributes
import org.lormerex.lormerex.core.ui.attribute.ChronometerAttributes
import org.lormerex.lormerex.core.ui.attribute.FloatingActionButtonAttributes
import org.lormerex.lormerex.core.ui.attribute.JsGridViewAttributes
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.core.ui.attribute.JsVideoViewAttributes
import org.lormerex.lormerex.core.ui.attribute.ProgressBarAttributes
import org.lormerex.lormerex.core.ui.attribute.RoundedImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.SwitchCompatAttributes
import org.lormerex.lormerex.core.ui.attribute.TextSwitcherAttributes
import org.lormerex.lormerex.core.ui.attribute.ToolbarAttributes
import org.lormerex.lormerex.core.ui.attribute.ViewGroupAttributes
import org.lormerex.lormerex.runtime.api.augment.storages.StorageNativeObject
import org.lormerex.lormerex.runtime.api.augment.web.WebSocket
import org.mozilla.javascript.Scriptable
import com.garroro.app.AutomationApplication
import com.garroro.app.domain.model.ScriptLogEntry
import android.content.Context
import android.widget.Toast
import app.log.LogSource
import kotlinx.coroutines.flow.update
import app.ui.screen.ConsoleViewModel
import app.ui.screen.MainViewModel
import app.ui.screen.ProjectWorkspaceViewModel
import app.ui.screen.AiChatViewModel
import app.sheet.ProjectViewMode

class CallbackDispatcher(
    val target: Any,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> {
                val action = param as Runnable
                // The first run starts at once, and each later run starts 4000 ms after the
                // previous one finishes, because this is fixed delay and not fixed rate; the
                // scheduled future is wrapped in a FutureHandle tagged 1.
                FutureHandle((target as ScheduledExecutorService).scheduleWithFixedDelay(action, 0L, 4000L, TimeUnit.MILLISECONDS), 1)
            }

            1 -> {
                val input = param as String
                (target as MutableState<String>).value = input.filter { it.isDigit() }
                // Unit is returned explicitly because an assignment is not an expression in
                // Kotlin.
                Unit
            }

            2 -> {
                // The cast checks at run time that the argument is an object array; the getter
                // receives the Scriptable target and those arguments.
                val fn = param as Array<Any?>
                StorageNativeObject.Getter.call(target as Scriptable, fn)
            }

            // Kinds 3 through 14 share one pattern: the target is an attributes object, the
            // argument is a string, and the result is whatever that class's static applyAttribute
            // returns.
            3 -> {
                val self = target as AbsSeekBarAttributes
                val f = param as String
                AbsSeekBarAttributes.applyAttribute(self, f)
            }

            4 -> {
                val uiObject = target as ChronometerAttributes
                val value = param as String
                ChronometerAttributes.applyAttribute(uiObject, value)
            }

            5 -> {
                val mode = target as FloatingActionButtonAttributes
                val value = param as String
                FloatingActionButtonAttributes.applyAttribute(mode, value)
            }

            6 -> {
                val value = target as JsGridViewAttributes
                val color = param as String
                JsGridViewAttributes.applyAttribute(value, color)
            }

            7 -> {
                // Unlike the other attribute branches, this one casts the target to r_2 before
                // passing it to JsTextSwitcherAttributes.applyAttribute.
                val index = target as r_2
                val color = param as String
                JsTextSwitcherAttributes.applyAttribute(index, color)
            }

            8 -> {
                val view = target as JsVideoViewAttributes
                val value = param as String
                JsVideoViewAttributes.applyAttribute(view, value)
            }

            9 -> {
                val adapterView = target as ProgressBarAttributes
                val age = param as String
                ProgressBarAttributes.applyAttribute(adapterView, age)
            }

            10 -> {
                val value = target as RoundedImageViewAttributes
                val name = param as String
                RoundedImageViewAttributes.applyAttribute(value, name)
            }

            11 -> {
                val viewPager = target as SwitchCompatAttributes
                val position = param as String
                SwitchCompatAttributes.applyAttribute(viewPager, position)
            }

            12 -> {
                val actionArguments = target as TextSwitcherAttributes
                val data = param as String
                TextSwitcherAttributes.applyAttribute(actionArguments, data)
            }

            13 -> {
                val progress = target as ToolbarAttributes
                val text = param as String
                ToolbarAttributes.applyAttribute(progress, text)
            }

            14 -> {
                val scriptRuntime = target as ViewGroupAttributes
                val fastSapi = param as String
                ViewGroupAttributes.applyAttribute(scriptRuntime, fastSapi)
            }

            15 -> {
                val fastSapi = target as WebSocket
                val keyWord = param as Array<Any?>
                WebSocket.call(fastSapi, keyWord)
            }

            16 -> {
                val request = target as AutomationApplication
                val launcherModules = param as List<ScriptLogEntry>
                // Entries are appended in list order, each tagged as a SCRIPT source with its own
                // level and message; the branch yields Unit.
                launcherModules.forEach { f ->
                    request.appLogCenter.append(LogSource.SCRIPT, f.level, f.message)
                }
            }

            17 -> {
                val entry = target as Context
                // The argument must be a non-null Boolean; false shows a short toast saying
                // microphone permission is needed for voice input, and true does nothing.
                if (!(param as Boolean)) {
                    Toast.makeText(entry, "需要麦克风权限才能使用语音输入", Toast.LENGTH_SHORT).show()
                }
                Unit
            }

            18 -> {
                val mode = param as ProjectViewMode
                val viewModel = target as ConsoleViewModel
                // update applies the copy atomically to the state flow, changing only sheetMode.
                viewModel._uiState.update { it.copy(sheetMode = mode) }
            }

            19 -> {
                val list = param as String
                val viewModel = target as AiChatViewModel
                viewModel.saveDraft(list)
                Unit
            }

            20 -> {
                val list = param as String
                val viewModel = target as MainViewModel
                // The string argument is passed as the project name to createProject, with null as
                // its second argument.
                viewModel.createProject(list, null)
                Unit
            }

            else -> {
                val batch = param as List<ScriptLogEntry>
                val viewModel = target as ProjectWorkspaceViewModel
                // New entries go after the existing ones and only the newest 500 are kept; with
                // 480 stored and a batch of 40, the total of 520 drops the oldest 20.
                viewModel._state.update { current ->
                    current.copy(
                        logEntries = (current.logEntries + batch).takeLast(500)
                    )
                }
            }
        }
    }
}
