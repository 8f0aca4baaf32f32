/*
 * Bundles twenty-six unrelated single-argument callbacks into one Function1 class, and the integer
 * selector fixed at construction picks which one runs. Each branch casts the captured target and
 * the call argument to the types it needs. It then either does the work inline or passes both to a
 * static helper and returns that helper's result. Several branches return Unit and act only
 * through side effects: a SQL update, a compare-and-set loop on a state flow, a toast or a Compose
 * state write. The object keeps no state beyond its two constructor fields, so one instance can be
 * invoked any number of times.
 */
package app.floating.dispatch

import D7.r_2
import androidx.compose.runtime.MutableState
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import n0.E_2
import reftable.StringFormatter
import android.content.Context
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.garroro.app.service.FloatingToolbarController
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.core.ui.attribute.AppBarLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ConsoleViewAttributes
import org.lormerex.lormerex.core.ui.attribute.ImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.core.ui.attribute.NumberPickerAttributes
import org.lormerex.lormerex.core.ui.attribute.QuickContactBadgeAttributes
import org.lormerex.lormerex.core.ui.attribute.SearchViewAttributes
import org.lormerex.lormerex.core.ui.attribute.SwitchCompatAttributes
import org.lormerex.lormerex.core.ui.attribute.TimePickerAttributes
import org.lormerex.lormerex.core.ui.attribute.WebViewAttributes
import org.lormerex.lormerex.runtime.api.augment.colors.ColorNativeObject
import org.lormerex.lormerex.runtime.api.augment.mediainfo.MediainfoNativeObject
import org.lormerex.lormerex.runtime.api.augment.util.MorseCodeNativeObject
import org.lormerex.lormerex.ui.main.scripts.EditableFileInfoDialogManager
import app.ui.screen.ConsoleUiState
import app.ui.screen.ConsoleViewModel
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.DeviceMgmtDevice
import app.ui.screen.DeviceMgmtUiState
import app.ui.screen.ShareSheetState
import app.scrollstep.internal.CropOverlay

/** Single-argument callback whose behaviour is chosen by [selector]; [target] is the captured object. */
class DispatchFunction(val target: Any?, val selector: Int) : Function1<Any?, Any?> {
    /**
     * Any selector outside 0..24, including negative values, runs the final branch. If the target
     * or argument has the wrong class for the chosen branch, the cast throws ClassCastException
     * before the branch does anything else. Generic type arguments of casts such as
     * MutableState<String> or Array<Any?> are not checked at that point.
     */
    override fun invoke(argument: Any?): Any? {
        return when (selector) {
            0 -> run {
                val collection: ReadOnlyCollection<*> = target as ReadOnlyCollection<*>
                // This is an identity check, not equality. When a collection holds itself, it
                // prints a placeholder instead of calling its own toString, which would recurse
                // without end. ReadOnlyCollection.toString uses this branch as its per-element
                // transform, and a null element prints as null.
                if (argument === collection) "(this Collection)" else argument.toString()
            }
            1 -> run {
                val id: String = target as String
                val database: SQLiteConnection = argument as SQLiteConnection
                // Adds one to period_count on the workspec row whose id equals the captured
                // string. An id that matches no row changes nothing.
                val statement: SQLiteStatement = database.prepare("UPDATE workspec SET period_count=period_count+1 WHERE id=?")
                try {
                    statement.bindText(1, id)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            2 -> run {
                val path: File = argument as File
                val root: File = target as File
                // Example: root /data/app and argument /data/app/js/main.js give js/main.js, while
                // /data/other gives ../other. Backslashes are then rewritten so the result always
                // uses forward slashes.
                val resource: File = path.relativeTo(root)
                resource.path.replace('\\', '/')
            }
            3 -> run {
                val visible: Boolean = argument as Boolean
                val ownerRef: FloatingToolbarController = target as FloatingToolbarController
                // The flag is written on every call, but panels are hidden only when the argument
                // is true. A false argument leaves the panels as they are.
                ownerRef.pendingRefresh = visible
                if (visible) {
                    ownerRef.hideAllPanels()
                }
                Unit
            }
            4 -> run {
                val declared: MediainfoNativeObject = target as MediainfoNativeObject
                val state: Array<Any?> = argument as Array<Any?>
                // The argument must be an Array at runtime, but its element types are not checked
                // by the cast before it reaches the helper.
                MediainfoNativeObject.n0(declared as MediainfoNativeObject, state as Array<Any>)
            }
            5 -> run {
                val result: E_2 = argument as E_2
                // The boolean read from the argument is forwarded to the captured callback.
                // Whatever the callback returns is discarded, and the branch yields Unit.
                val loaders: Boolean = result.a()
                val callable: (Any?) -> Any? = target as (Any?) -> Any?
                callable.invoke(loaders)
                Unit
            }
            // Branches 6 through 20 only cast and delegate: each passes the captured object and
            // the argument to a static helper and returns that result unchanged. Branches 7 to 17
            // require the argument to be a String. In branch 10 the target is an r_2 but the
            // helper is on JsTextSwitcherAttributes, and branch 20 hands both dialogs to
            // EditableFileInfoDialogManager.
            6 -> run {
                val source: UiObject.Companion.Detector = target as UiObject.Companion.Detector
                val item: UiObject = argument as UiObject
                UiObject.Companion.Detector.h(source, item)
            }
            7 -> run {
                val types: AppBarLayoutAttributes = target as AppBarLayoutAttributes
                val parent: String = argument as String
                AppBarLayoutAttributes.i1(types, parent)
            }
            8 -> run {
                val primary: ConsoleViewAttributes = target as ConsoleViewAttributes
                val child: String = argument as String
                ConsoleViewAttributes.a1(primary, child)
            }
            9 -> run {
                val contents: ImageViewAttributes = target as ImageViewAttributes
                val receivedWebSocket: String = argument as String
                ImageViewAttributes.Y0(contents, receivedWebSocket)
            }
            10 -> run {
                val switcher: r_2 = target as r_2
                val node: String = argument as String
                JsTextSwitcherAttributes.j2(switcher, node)
            }
            11 -> run {
                val contents: JsTextSwitcherAttributes = target as JsTextSwitcherAttributes
                val element: String = argument as String
                JsTextSwitcherAttributes.W1(contents, element)
            }
            12 -> run {
                val ownerRef: NumberPickerAttributes = target as NumberPickerAttributes
                val xml: String = argument as String
                NumberPickerAttributes.h1(ownerRef, xml)
            }
            13 -> run {
                val attrs: QuickContactBadgeAttributes = target as QuickContactBadgeAttributes
                val value: String = argument as String
                QuickContactBadgeAttributes.d1(attrs, value)
            }
            14 -> run {
                val type: SearchViewAttributes = target as SearchViewAttributes
                val extra: String = argument as String
                SearchViewAttributes.o1(type, extra)
            }
            15 -> run {
                val interpreter: SwitchCompatAttributes = target as SwitchCompatAttributes
                val reference: String = argument as String
                SwitchCompatAttributes.f2(interpreter, reference)
            }
            16 -> run {
                val attrs: TimePickerAttributes = target as TimePickerAttributes
                val rule: String = argument as String
                TimePickerAttributes.b1(attrs, rule)
            }
            17 -> run {
                val type: WebViewAttributes = target as WebViewAttributes
                val source: String = argument as String
                WebViewAttributes.q1(type, source)
            }
            18 -> run {
                val interpreter: ColorNativeObject = target as ColorNativeObject
                // The argument is passed through without a cast, so null or a value of any type
                // reaches the helper.
                val reference: Any? = argument
                ColorNativeObject.r0(interpreter, reference)
            }
            19 -> run {
                val loaders: MorseCodeNativeObject = target as MorseCodeNativeObject
                val array: Array<Any?> = argument as Array<Any?>
                MorseCodeNativeObject.l0(loaders, array as Array<Any>)
            }
            20 -> run {
                val runnable: MaterialDialog = target as MaterialDialog
                val isSpace: MaterialDialog = argument as MaterialDialog
                EditableFileInfoDialogManager.c(runnable, isSpace)
            }
            21 -> run {
                val half: CropOverlay = target as CropOverlay
                // Scales the float by the overlay's density and truncates toward zero. For
                // example, 10f at density 2.75 gives 27.5, returned as 27, and -1.5 at density 1
                // gives -1.
                val height: Float = argument as Float
                (height.times(half.density)).toInt()
            }
            22 -> run {
                val enabled: Boolean = argument as Boolean
                val viewModel: ConsoleViewModel = target as ConsoleViewModel
                val active: MutableStateFlow<ConsoleUiState> = viewModel.uiState
                val getter: ShareSheetState? = active.value.shareSheet
                // This pre-check skips the update when there is no share sheet, when the sheet is
                // not server-coupled, or when the flag already matches. In those cases the flow is
                // not written at all.
                if (getter != null && getter.serverCoupled && getter.allowBtShare != enabled) {
                    // Compare-and-set retry loop: each pass re-reads the state and re-tests the
                    // same conditions. It exits without writing if another writer removed the
                    // sheet, uncoupled it or already set the flag. Only allowBtShare changes, and
                    // every other field of the state and the sheet is carried over by copy.
                    do {
                        val current: ConsoleUiState = active.value
                        val sheet: ShareSheetState = current.shareSheet ?: break
                        if (!sheet.serverCoupled || sheet.allowBtShare == enabled) break
                    } while (!active.compareAndSet(
                            current,
                            current.copy(shareSheet = sheet.copy(allowBtShare = enabled))
                        ))
                }
                Unit
            }
            23 -> run {
                val value: DeviceMgmtDevice = argument as DeviceMgmtDevice
                val component: DeviceManagementViewModel = target as DeviceManagementViewModel
                val deviceId: String = value.id
                // Toggles the device's starred status inside a compare-and-set loop. The loop
                // starts over when the state changed between the read and the write.
                while (true) {
                    val output: MutableStateFlow<DeviceMgmtUiState> = component.state
                    val value: DeviceMgmtUiState = output.value
                    val divider: DeviceMgmtUiState = value
                    val contains: Boolean = divider.starredDeviceIds.contains(deviceId)
                    val minute: Set<String> = divider.starredDeviceIds
                    // Example: with starred set {a, b}, toggling a gives {b} and toggling c gives
                    // {a, b, c}. The id does not have to appear in the device list to be toggled.
                    val offset: Set<String> = if (contains) minute - deviceId else minute + deviceId
                    // The save runs on every attempt, before the compare-and-set. After any
                    // retries, the last saved set is the one computed from the state that was
                    // actually written.
                    component.starPreferences.save(offset)
                    // The message label is taken from the matching device. A device with a null
                    // note uses its name, and an id that matches no listed device gets a fixed
                    // fallback string.
                    val genericType: DeviceMgmtDevice? = divider.devices.firstOrNull { it.id == deviceId }
                    // A blank note falls back to the device name
                    val label: String = genericType?.note?.let { if (it.isBlank()) genericType.name else it }
                        ?: (genericType?.name ?: "设备")
                    // Filters are applied again to the state carrying the new starred set, so the
                    // filtered result reflects the toggle before the message is added.
                    val sp: DeviceMgmtUiState = DeviceManagementViewModel.applyFilters(divider.copy(starredDeviceIds = offset))
                    // Which prefix and suffix pair is used depends on whether the device was
                    // starred before this call: one pair for un-starring, the other for starring.
                    val enterFlags: String = if (contains) {
                        "已取消「"
                    } else {
                        "已将「"
                    }
                    val scale: String = if (contains) {
                        "」星标"
                    } else {
                        "」置顶"
                    }
                    val string: DeviceMgmtUiState = sp.copy(message = StringFormatter.concat(enterFlags, label, scale))
                    // When the compare-and-set fails, the whole computation is redone from the
                    // fresh state, including the save, the label and the message.
                    if (output.compareAndSet(value, string)) break else continue
                }
                Unit
            }
            24 -> run {
                val utf8: String = argument as String
                val requestURI: Any? = target
                val timeout: String = "「" + utf8 + "」敬请期待"
                // The argument is wrapped in fixed bracket and suffix text, and duration 0 is
                // Toast.LENGTH_SHORT. The target must be a Context, and Android requires the toast
                // to be created on a thread with a Looper.
                Toast.makeText(requestURI as Context, timeout, 0).show()
                Unit
            }
            else -> run {
                val qualifier: String = argument as String
                val receiver: MutableState<String> = target as MutableState<String>
                // Default branch: writes the argument string into the captured Compose state, so
                // any composition reading that state is recomposed.
                receiver.value = qualifier
                Unit
            }
        }
    }
}
