/*
 * Holds the data for one skill-store request; consentMode defaults to ConsentMode.ASK.
 */
package com.garroro.app.data.explore

data class SkillStoreRequest(
    val flowId: String,
    val appPackage: String,
    val transcript: String,
    val observed: SkillPackValidator.ObservedIndex,
    val consentMode: ConsentMode = ConsentMode.ASK,
)
