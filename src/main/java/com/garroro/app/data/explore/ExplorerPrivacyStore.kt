package com.garroro.app.data.explore

/**
 * The explorer's privacy store, as the explore-assets view model holds it (its members join with
 * their callers).
 */
class ExplorerPrivacyStore
