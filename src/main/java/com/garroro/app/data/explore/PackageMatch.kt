package com.garroro.app.data.explore

/**
 * toString prints Match(packageName=...) instead of the class name.
 */
data class PackageMatch(val packageName: String) {
    override fun toString(): String = "Match(packageName=$packageName)"
}
