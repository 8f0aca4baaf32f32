/*
 * Fills the fourth slot in the resolver's source list; invoke ignores the stored resolver, port,
 * references and port set.
 */
package adb

import kotlin.jvm.internal.Ref

// Contributes no endpoints of its own.
class ConnectSourceFinalizer(
	private val resolver: ConnectPortResolver,
	private val port: Int?,
	private val foundRef: Ref.ObjectRef<AdbConnectException>,
	private val ports: HashSet<Int>,
	private val resultRef: Ref.ObjectRef<ScanResult>
) : suspend () -> List<AdbEndpoint> {
	override suspend operator fun invoke(): List<AdbEndpoint> {
		return emptyList()
	}
}
