package pair

/** A project's published pair code as the share sheet shows it (the local cache entry). */
typealias ProjectPair = PairCodeCacheEntry
