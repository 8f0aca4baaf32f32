package app.dispatch

import androidx.work.Data
import app.actions.ProgressUpdater
import app.actions.WorkEnqueuer
import kotlin.jvm.functions.Function0
import app.runtime.ByteArrayUtils
import app.runtime.ExistingWorkPolicy
import app.runtime.Logger2
import app.runtime.UpdateRequest
import app.runtime.WorkState
import app.ui.screen.DeviceManagementViewModel
import app.work.db.WorkProgress
import androidx.compose.runtime.MutableState
import archive.ZipOptions
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.shell.Shell
import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject
import java.io.File
import java.util.UUID

/**
 * Runs one of several operations chosen by kind. Receiver, argument and extra are cast per case,
 * so a mismatched type throws ClassCastException at invoke time.
 */
class MultiCaseCallable(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
) : Function0 {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val request = extra as UpdateRequest
                val browser = receiver as ChatFilesBrowser
                val name = argument as String
                val dao = browser.workDatabase.g()
                val workSpecs = dao.getWorkSpecIdAndStatesByName(name)

                // More than one spec under the name means a chain of work, which this update path
                // rejects outright.
                if (workSpecs.size > 1) {
                    throw UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")
                }

                // With no work under the name, the request is enqueued fresh with KEEP.
                val existing = workSpecs.firstOrNull()
                if (existing == null) {
                    WorkEnqueuer.enqueue(
                        CaptureResultRunnable(
                            browser, name, ExistingWorkPolicy.KEEP,
                            ByteArrayUtils.fromRequest(request),
                        ),
                    )
                } else {
                    val workSpecId = existing.id
                    val workSpec = dao.getWorkSpec(workSpecId)
                        ?: throw IllegalStateException(
                            "WorkSpec with $workSpecId, that matches a name \"$name\", wasn't found",
                        )
                    // Only an existing periodic spec gets past this check. A one-time spec under
                    // the name always throws here.
                    if (!workSpec.isPeriodic()) {
                        throw UnsupportedOperationException(
                            "Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.",
                        )
                    } else if (existing.state === WorkState.CANCELLED) {
                        // A cancelled spec is dropped and the request is enqueued anew instead of
                        // being updated in place.
                        dao.delete(workSpecId)
                        WorkEnqueuer.enqueue(
                            CaptureResultRunnable(
                                browser, name, ExistingWorkPolicy.KEEP,
                                ByteArrayUtils.fromRequest(request),
                            ),
                        )
                    } else {
                        // Reusing the existing id keeps the update addressed to the same work.
                        val newWorkSpec = request.workSpec.copy(id = existing.id)
                        val processor = browser.processor
                        val workDatabase = browser.workDatabase
                        val configuration = browser.configuration
                        val schedulers = browser.schedulers
                        val dao2 = workDatabase.g()
                        val oldSpec = dao2.getWorkSpec(newWorkSpec.id)
                            ?: throw IllegalArgumentException("Worker with ${newWorkSpec.id} doesn't exist")
                        // Finished workers are left untouched.
                        if (!oldSpec.state.isFinished()) {
                            // xor is true when exactly one side is periodic, meaning the update
                            // would change the worker's type.
                            if (oldSpec.isPeriodic() xor newWorkSpec.isPeriodic()) {
                                throw UnsupportedOperationException(
                                    "Can't update " + (if (oldSpec.isPeriodic()) "Periodic" else "OneTime") +
                                        " Worker to " + (if (newWorkSpec.isPeriodic()) "Periodic" else "OneTime") +
                                        " Worker. Update operation must preserve worker's type.",
                                )
                            }
                            val isRunning: Boolean
                            // The running check is read while holding the processor's lock.
                            synchronized(processor.lock) {
                                isRunning = processor.isEnqueued(newWorkSpec.id) != null
                            }
                            // Scheduled instances are cancelled before the transaction only when
                            // the work is not currently running.
                            if (!isRunning) {
                                for (scheduler in schedulers) {
                                    scheduler.cancel(newWorkSpec.id)
                                }
                            }
                            val tags = request.names
                            workDatabase.runInTransaction(
                                DelayedFlush(workDatabase, oldSpec, newWorkSpec, schedulers, newWorkSpec.id, tags, isRunning),
                            )
                            // cleanUp runs only for work that was not running, and only after the
                            // transaction has committed.
                            if (!isRunning) {
                                CleanupHelper.cleanUp(configuration, workDatabase, schedulers)
                            }
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val updater = receiver as ProgressUpdater
                val workSpecId = argument as UUID
                val id = workSpecId.toString()
                val progress = extra as Data
                Logger2.getInstance().debug(ProgressUpdater.TAG, "Updating progress for $workSpecId ($progress)")
                val workDatabase = updater.workDatabase
                // The lookup and the insert share one transaction, so the state check and the
                // write see the same row.
                workDatabase.beginTransaction()
                try {
                    // A missing spec throws. As the message says, progress must be set before the
                    // worker returns its Result.
                    val workSpec = workDatabase.g().getWorkSpec(id)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    // Progress is stored only while the spec is RUNNING. Other states log a
                    // warning, and the transaction still commits with no write.
                    if (workSpec.state === WorkState.RUNNING) {
                        workDatabase.f().insert(WorkProgress(id, progress))
                    } else {
                        Logger2.getInstance().warning(ProgressUpdater.TAG, "Ignoring setProgressAsync(...). WorkSpec ($id) is not in a RUNNING state.")
                    }
                    workDatabase.setTransactionSuccessful()
                } catch (throwable: Throwable) {
                    Logger2.getInstance().errorWithThrowable(ProgressUpdater.TAG, "Error updating Worker progress", throwable)
                    throw throwable
                } finally {
                    workDatabase.endTransaction()
                }
                return null
            }
            2 -> {
                val callback = extra
                return Shell.execWithRuntime(receiver as ScriptRuntime, argument, callback)
            }
            3 -> {
                val options = extra as ZipOptions
                return ZipNativeObject.addFileWithOptions(receiver as ZipNativeObject, argument as File, options)
            }
            else -> {
                // Unbinds the selected device. Nothing happens when no id is selected.
                val deviceTaskId = receiver as MutableState<String?>
                val selectedId = deviceTaskId.value
                if (selectedId != null) {
                    val vm = argument as DeviceManagementViewModel
                    val flow = vm.state
                    val current = flow.value
                    // The label prefers a non-blank note, then the name. The fixed fallback is
                    // used when the id is not in the list.
                    val name = current.devices
                        .firstOrNull { it.id == selectedId }
                        ?.let { device -> if (device.note.isBlank()) device.name else device.note }
                        ?: "设备"
                    // Retry until the state update wins the compare-and-set.
                    while (true) {
                        // Each attempt recomputes from the latest value. Stars are saved only when
                        // the id was actually starred, and a retry may save them again.
                        val before = flow.value
                        val updatedStars = before.starredDeviceIds - selectedId
                        if (updatedStars.size != before.starredDeviceIds.size) {
                            vm.starPreferences.save(updatedStars)
                        }
                        val updated = before.copy(
                            devices = before.devices.filterNot { it.id == selectedId },
                            starredDeviceIds = updatedStars,
                            targetDeviceIds = before.targetDeviceIds - selectedId,
                            selectedDeviceIds = before.selectedDeviceIds - selectedId,
                            schedTasks = before.schedTasks.filterNot { it.deviceId == selectedId },
                        )
                        // Filters are reapplied to the trimmed state before it is published.
                        if (flow.compareAndSet(before, DeviceManagementViewModel.applyFilters(updated))) break
                    }
                    vm.showMessage("已解除 $name 的绑定")
                    val taskState = extra as MutableState<String?>
                    // The task selection is cleared only if it still points at the removed device.
                    if (taskState.value == selectedId) {
                        taskState.value = null
                    }
                }
                return Unit
            }
        }
    }
}
