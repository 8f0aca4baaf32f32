/*
 * A host name and port pair identifying one ADB target.
 */
package adb

data class AdbEndpoint(val host: String, val port: Int)
