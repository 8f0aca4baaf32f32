package com.garroro.app.service

import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.SelectorCandidate
import com.garroro.app.domain.model.UserAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RecordingLocatorCodecTest {
    private fun tap(
        id: String? = null,
        text: String? = null,
        className: String? = null,
        envelope: String? = null,
        selected: String? = null,
    ) = UserAction(
        actionType = ActionType.CLICK, targetText = text, targetId = id, targetClassName = className,
        targetContentDescription = null, coordinateX = 540.7f, coordinateY = 99.2f, timestamp = 0L,
        packageName = "com.example", activityName = null,
        selectorCandidatesJson = envelope, selectedSelectorJson = selected,
    )

    @Test
    fun aRecordedTapBecomesALabelAndClickCode() {
        // The id outranks the text; quotes are escaped in the code.
        val plan = RecordingLocatorCodec.buildExecutionPlan(tap(id = "com.example:id/ok", text = "say \"hi\""))
        assertEquals("id=com.example:id/ok", plan.displayLabel)
        assertEquals("id(\"com.example:id/ok\").findOne().click();", plan.jsClickCode)

        // Only a class name: its simple name is matched.
        assertEquals(
            "className(\"Button\").findOne().click();",
            RecordingLocatorCodec.buildExecutionPlan(tap(className = "android.widget.Button")).jsClickCode,
        )

        // Nothing to locate by: the coordinates, without code.
        val bare = RecordingLocatorCodec.buildExecutionPlan(tap())
        assertEquals("coord(540, 99)", bare.displayLabel)
        assertNull(bare.jsClickCode)
    }

    @Test
    fun envelopeCandidatesRankByScoreAndAPickedOneWins() {
        val text = SelectorCandidate(SelectorCandidate.Kind.TEXT, "a\\b", 90)
        val desc = SelectorCandidate(SelectorCandidate.Kind.DESC, "更多", 95)
        val envelope = RecordingLocatorCodec.gson.toJson(RecordingLocatorCodec.Envelope(1, listOf(text, desc)))
        assertEquals(listOf(desc, text), RecordingLocatorCodec.collectCandidates(tap(id = "x", envelope = envelope)))
        assertEquals("desc=更多", RecordingLocatorCodec.buildExecutionPlan(tap(envelope = envelope)).displayLabel)

        val picked = tap(envelope = envelope, selected = RecordingLocatorCodec.toJson(text))
        assertEquals("text(\"a\\\\b\").findOne().click();", RecordingLocatorCodec.buildExecutionPlan(picked).jsClickCode)

        // A malformed envelope falls back to the action's own fields.
        assertEquals("id=x", RecordingLocatorCodec.buildExecutionPlan(tap(id = "x", envelope = "{oops")).displayLabel)

        val clickable = SelectorCandidate(SelectorCandidate.Kind.TEXT_TO_CLICKABLE, "text(\"OK\").findOne().parent()", 70)
        val plan = RecordingLocatorCodec.buildExecutionPlan(tap(selected = RecordingLocatorCodec.toJson(clickable)))
        assertEquals("text\u2191clickable", plan.displayLabel)
        assertEquals(
            "var __n = text(\"OK\").findOne().parent(); if (!__n) { throw new Error(\"AUTO_LOCATOR_NOT_FOUND\"); } __n.click();",
            plan.jsClickCode,
        )
    }
}
