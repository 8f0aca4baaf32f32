/*
 * Holds scanned endpoints, which may be null, and two counts that default to zero.
 */
package adb

data class ScanResult(
    val endpoints: List<AdbEndpoint?>,
    val open:Int=0,
    val adb:Int=0
)
