package com.garroro.app.data.explore

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.UserAction
import com.garroro.app.service.toolbar.ScriptSource2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoteSequenceExporterTest {

    @Test
    fun recordingBecomesADraftNoteAndOnlyAVerifiedSequenceDeploysToTheToolbar() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<InjectedApplication>()
        val component = app.generatedComponent() as AppComponent
        val exporter = component.overlayFactory.get()
        val tap = UserAction(
            actionType = ActionType.CLICK, targetText = "登录", targetId = null, targetClassName = null,
            targetContentDescription = null, coordinateX = 10f, coordinateY = 20f, timestamp = 1L,
            packageName = "com.demo", activityName = null,
        )
        // A blank title gets the default and the package comes from the recorded step.
        val exported = exporter.exportRecording("  ", null, listOf(tap)).getOrThrow()
        assertEquals("点击器录制", exported.title)
        assertEquals(1, exported.stepCount)

        // The exported sequence is still a draft: nothing to deploy.
        assertTrue(exporter.deploy(null).isFailure)

        // As a passing verify run marks it.
        component.explorerRepository.get().markSequenceVerified(exported.sequenceId, 2L)
        val deployed = exporter.deploy(null).getOrThrow()
        assertEquals(1, deployed.stepCount)
        val target = component.workspaceCache.get().target.value as ScriptSource2.Sequence
        assertEquals("点击器录制", target.title)
        assertTrue(target.irJson.contains("登录"))
    }
}
