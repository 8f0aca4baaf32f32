package com.garroro.app.data.explore

/**
 * Where NoteSequenceExporter takes the verified explore sequences it deploys to the toolbar.
 */
class NoteSequenceSource(private val dao: ExplorerDao) {

    /**
     * The newest VERIFIED sequence of [appPackage] (of any app when null), as a list of at most
     * one.
     */
    suspend fun findVerifiedSequences(appPackage: String?): List<ExplorerSequenceEntity> =
        dao.getLatestVerifiedSequence(appPackage)
}
