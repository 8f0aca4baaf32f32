/*
 * Packs the two flags into a Pair, with settings first and ability second.
 */
package com.garroro.app.service

class AvailabilityPairCombiner {
    operator fun invoke(
        settings: Boolean,
        ability: Boolean
    ): Pair<Boolean, Boolean> {
        return Pair(settings, ability)
    }
}
