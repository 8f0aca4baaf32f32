package app.share

import java.util.UUID

/** What a BLE presence advert carries: primary service UUIDs, scan-response UUIDs, and whether the name goes in the scan response. */
data class AdvertisePlan(val primary: List<UUID>, val scanResponse: List<UUID>, val includeName: Boolean)
