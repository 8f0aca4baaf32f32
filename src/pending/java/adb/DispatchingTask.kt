/*
 * Bundles many small deferred actions into one function object: each instance holds a target and
 * an integer kind, and invoke picks the branch for that kind, casts target to the type that branch
 * expects and runs it. A target of the wrong type fails with ClassCastException only when invoked.
 * Acting branches return Unit and the others pass on their delegate's result. Any kind outside 0
 * to 21, negatives included, falls to the last branch, which increments the MainViewModel sequence
 * and returns the new value.
 */
package adb

import android.content.Intent
import android.os.Build
import androidx.lifecycle.viewModelScope
import androidx.room.SharedSQLiteStatement
import com.garroro.app.AutomationApplication
import com.garroro.app.domain.model.ProjectItemKind
import com.garroro.app.service.FloatingBallController
import com.garroro.app.service.FloatingBallService
import com.garroro.app.service.FloatingPanelController
import com.garroro.app.ui.MainActivity
import com.garroro.app.ui.component.scrollstep.StepConfigDialog
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import com.garroro.app.ui.component.scrollstep.StepImportImageActivity
import com.garroro.app.ui.component.scrollstep.StepScreenshotTrampolineActivity
import com.garroro.app.ui.component.sliderb.FloatingSliderBService
import database.DatabaseConfig
import java.io.ByteArrayInputStream
import java.io.File
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.core.image.ImageWrapper
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.runtime.api.augment.app.App
import org.lormerex.lormerex.runtime.api.augment.images.Images
import org.lormerex.lormerex.storage.history.TrashRepository
import org.lormerex.lormerex.theme.app.ColorEntities
import org.lormerex.lormerex.theme.app.ColorSelectBaseActivity
import org.lormerex.lormerex.theme.app.`ColorSelectBaseActivity$setUpSearchMenu$3`
import app.overlay2.SliderBManager
import app.overlay2.SliderBOverlay
import process.ProcessEnabledChecker
import app.ui.screen.AiChatViewModel
import app.ui.screen.ConsoleViewModel
import app.ui.screen.EditorViewModel
import app.ui.screen.MainViewModel
import app.ui.screen.ViewKind
import app.update.UpdateState

/** Runs one of several small deferred tasks, selected by [kind], on [target]. */
class DispatchingTask(val target: Any, val kind: Int) : () -> Any? {
    /**
     * The suppression covers the unchecked generic cast to a one-argument function in kind 17.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Runs the certificate builder with target passed straight through, just as AdbKeyPair
        // passes itself for its lazy certificate.
        0 -> CertificateBuilder(target).invoke()
        1 -> {
            // Each invocation compiles a new statement; nothing is kept here, so any reuse is up
            // to the caller.
            val statement = target as SharedSQLiteStatement
            val sql = statement.b()
            statement.a.compileStatement(sql)
        }
        // Wraps the service's current floating state in a new controller on every call.
        2 -> FloatingBallController((target as FloatingBallService).floatingState())
        3 -> {
            // The flag is flipped first and wasVisible then picks the path, so hidden panels get
            // shown and shown panels get hidden.
            val service = (target as FloatingPanelController).host.service
            val wasVisible = service.panelsVisible
            service.panelsVisible = !wasVisible
            if (!wasVisible) {
                service.showPanels()
                // Companion overlays are updated only while their services report running; sending
                // the intent to a stopped step service would start it.
                if (FloatingSliderBService.running) {
                    SliderBManager.setVisible(service, true)
                }
                if (StepFloatingService.running) {
                    val intent = Intent(service, StepFloatingService::class.java)
                    intent.action = "com.garroro.app.ui.component.scrollstep.SET_VISIBLE"
                    try {
                        service.startService(intent)
                    } catch (e: Exception) {
                        // Failing to reach the step service is ignored.
                    }
                }
            } else {
                // Updates stop before the panel hides, and the item list and index are reset so no
                // stale items or position outlive the hide.
                service.panel?.stopUpdates()
                service.panel?.hide()
                service.panelItems = emptyList()
                service.panelIndex = 0
                if (FloatingSliderBService.running) {
                    SliderBManager.setVisible(service, false)
                }
                if (StepFloatingService.running) {
                    val intent = Intent(service, StepFloatingService::class.java)
                    intent.action = "com.garroro.app.ui.component.scrollstep.SET_HIDDEN"
                    try {
                        service.startService(intent)
                    } catch (e: Exception) {
                        // Failing to reach the step service is ignored.
                    }
                }
            }
            // Runs after either path so the overlay reflects the new flag.
            service.updateOverlay()
            Unit
        }
        4 -> {
            val activity = target as MainActivity
            // Starting only when not running avoids duplicate start requests on repeated calls.
            if (!FloatingBallService.isServiceRunning()) {
                activity.startForegroundService(Intent(activity, FloatingBallService::class.java))
            }
            Unit
        }
        // Clamps the progress to 0..1, so 1.2 becomes 1.0 and -0.1 becomes 0.0.
        5 -> (target as UpdateState.Progress).fraction.coerceIn(0f, 1f)
        // Kinds 6 to 12 forward target to one accessor each and return its result unchanged.
        6 -> UiObject.binder(target as UiObject)
        7 -> JsTextSwitcherAttributes.getTextSwitcher(target as JsTextSwitcherAttributes)
        8 -> App.fileProviderAuthority(target)
        9 -> Images.getLength(target as ImageWrapper)
        10 -> TrashRepository.getOrCreateTrashDir(target as TrashRepository)
        11 -> ColorEntities.ColorInfo.getLabel(target as ColorEntities.ColorInfo)
        12 -> `ColorSelectBaseActivity$setUpSearchMenu$3`.query(target as ColorSelectBaseActivity)
        13 -> {
            val config = target as DatabaseConfig
            // The no-backup location needs both a name and useNoBackupDir; for name "app.db" the
            // helper gets the absolute path of app.db inside noBackupFilesDir, otherwise the name
            // is passed as given, null included.
            val helper = if (config.name != null && config.useNoBackupDir) {
                val noBackupDir = File(config.context.noBackupFilesDir, config.name).absolutePath
                DatabaseConfig.OpenHelper(
                    config.context, noBackupDir, DatabaseConfig.Callback(),
                    config.factory, config.allowMigration
                )
            } else {
                DatabaseConfig.OpenHelper(
                    config.context, config.name, DatabaseConfig.Callback(),
                    config.factory, config.allowMigration
                )
            }
            helper.apply { setWriteAheadLoggingEnabled(config.walEnabled) }
        }
        14 -> {
            val dialog = target as StepConfigDialog
            val comp = dialog.sourceComp
            // Without a source component nothing launches; NEW_TASK lets the start work from a
            // context that is not an activity.
            if (comp != null) {
                val intent = Intent(dialog.context, StepImportImageActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("comp_id", comp.id)
                dialog.context.startActivity(intent)
            }
            Unit
        }
        15 -> {
            (target as StepScreenshotTrampolineActivity).startProjectionIntent()
            Unit
        }
        16 -> {
            val sdk = Build.VERSION.SDK_INT
            // From SDK 34 on the result is true without touching target; below that, the overlay
            // checks decide.
            if (sdk < 34) {
                val overlay = target as SliderBOverlay
                SliderBOverlay.isLegacyOverlaySdk() || (sdk >= 34 && overlay.drawSurface.parent == null)
            } else true
        }
        // Calls the target function with ViewKind.AI and discards its result.
        17 -> {
            (target as Function1<ViewKind, Any?>).invoke(ViewKind.AI)
            Unit
        }
        18 -> ProcessEnabledChecker.isProcessEnabled(target as AutomationApplication)
        19 -> {
            val vm = target as ConsoleViewModel
            val state = vm._uiState
            val sheet = state.value.shareSheet
            // Packing needs a sheet with its payload present, a project of kind OWN_APP and no
            // pack already running; the isPacking check stops a second call from launching
            // duplicate work.
            if (sheet != null && !sheet.isPackedPayloadMissing &&
                sheet.project.kind == ProjectItemKind.OWN_APP && !sheet.isPacking
            ) {
                // The packed id wins over the installed one; if both are null nothing happens and
                // isPacking stays false.
                val appId = sheet.packedAppId ?: sheet.project.installedAppId
                if (appId != null) {
                    // Marks the sheet as packing before the work is launched.
                    state.update { it.copy(shareSheet = it.shareSheet?.copy(isPacking = true)) }
                    // The coroutine receives the sheet as read before the update and is cancelled
                    // along with the view model's scope.
                    vm.viewModelScope.launch { vm.packShareSheet(appId, sheet) }
                }
            }
            Unit
        }
        20 -> {
            (target as EditorViewModel).dismissDialog()
            Unit
        }
        21 -> {
            val vm = target as AiChatViewModel
            val current = vm.stateFlow.value
            // Resending is skipped while a send is in flight or when there are no messages.
            if (!current.isSending && current.messages.isNotEmpty()) {
                vm.viewModelScope.launch { vm.resendLastUserMessage() }
            }
            Unit
        }
        else -> (target as MainViewModel).sequence.incrementAndGet()
    }
}
