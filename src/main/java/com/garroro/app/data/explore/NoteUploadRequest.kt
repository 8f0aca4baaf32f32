/*
 * Carries the inputs of one note upload flow; consent prompts every time unless set.
 */
package com.garroro.app.data.explore

import android.net.Uri

data class NoteUploadRequest(
    val flowId: String,
    val bodyText: String,
    val imageUris: List<Uri>,
    val consentMode: NoteUploadConsentMode = NoteUploadConsentMode.PROMPT_EVERY_TIME,
    val presetAppPackage: String? = null
)
