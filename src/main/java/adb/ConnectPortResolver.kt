/*
 * Tries to open a wireless debugging connection on the local host by asking an ordered list of
 * sources for endpoints and attempting each new one until one succeeds. Sources run one after
 * another, so a later source is queried only after every endpoint from the earlier ones has
 * failed. A successful port is saved to preferences under "connectPort". Whether the search
 * succeeds or throws, a ConnectCandidates summary is passed to resultListener.
 */
package adb

import app.helper.HelperCallFunction
import app.helper.PanelActionFunction
import app.helper.ValueBox
import app.helper.VirtualScreenBootstrap
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

class ConnectPortResolver(
	val adbClient: PanelActionFunction,
	val discovery: AdbServiceFinder,
	val storage: ValueBox,
) {

	val resultListener: (ConnectCandidates) -> Unit = {}
	val timeoutMillis: Long = 3000L
	var connectionCallback: ((Boolean) -> Unit)? = null
	val localHost = "127.0.0.1"
	private val retryDelayMillis: Long = 300L

	private val savedPort: () -> Int? = { null }

	/**
	 * Nulls are dropped, but ports are not range-checked here; connect skips ports outside
	 * 1..65535 when it tries them.
	 */
	fun toEndpoints(vararg ports: Int?): List<AdbEndpoint> =
		ports.filterNotNull()
			.map { port -> AdbEndpoint(localHost, port) }

	suspend fun connect(attempt: HelperCallFunction): Any? {
		val attemptedEndpoints = HashSet<AdbEndpoint>()
		val triedPorts = HashSet<Int>()
		val found = Ref.ObjectRef<AdbConnectException>()
		val fixedPort = savedPort()?.takeIf { it in 1..65535 }
		val resultRef = Ref.ObjectRef<ScanResult>()
		val sources: List<suspend () -> List<AdbEndpoint>> =
			listOf(
				ConnectPortPrefSource(
					this, null
				) as suspend () -> List<AdbEndpoint>,
				ConnectMdnsSource(
					this, null
				) as suspend () -> List<AdbEndpoint>,
				MdnsPortSource(this),
				ConnectSourceFinalizer(
					this,
					fixedPort,
					found,
					triedPorts,
					resultRef
				),
				ConnectFixedPortSource(
					fixedPort,
					this, null
				) as suspend () -> List<AdbEndpoint>,
			)
		// A source that is never reached, because an earlier endpoint connected, keeps a count of
		// 0.
		val sourceCounts = IntArray(sources.size)
		var connected = false
		val result: Any? = try {
			run search@{
				var lastError: AdbConnectException? = null
				for ((index, source) in sources.withIndex()) {
					// A failing source simply contributes no endpoints.
					val endpoints = try {
						source()
					} catch (e: CancellationException) {
						throw e
					} catch (e: Exception) {
						emptyList()
					}
					sourceCounts[index] = endpoints.size

					for (endpoint in endpoints) {
						if (endpoint.port !in 1..65535) continue
						// The same host and port from two sources is attempted only once; for
						// example, 5555 returned by both the first and third source connects once.
						if (!attemptedEndpoints.add(endpoint)) continue
						triedPorts.add(endpoint.port)

						var retried = false
						while (true) {
							try {
								val attemptResult = attempt(endpoint.host, endpoint.port)
								val editor = (storage.value as VirtualScreenBootstrap).settings.prefs.edit()
								editor.putInt("connectPort", endpoint.port)
								editor.apply()
								connected = true
								return@search attemptResult
							} catch (e: AdbConnectException) {
								lastError = e
								val type = e.type
								// A NOT_LOCAL failure ends the whole search at once, skipping any
								// remaining endpoints and sources.
								if (type == AdbConnectException.ConnectErrorType.NOT_LOCAL) throw e
								// Unauthorized and TLS failures get one retry after a short delay.
								if ((type == AdbConnectException.ConnectErrorType.UNAUTHORIZED ||
											type == AdbConnectException.ConnectErrorType.TLS_FAILED) && !retried
								) {
									retried = true
									delay(retryDelayMillis)
									continue
								}
								// An unauthorized failure that persists after its retry is stored
								// in found, so it outranks lastError in the final throw.
								if (type == AdbConnectException.ConnectErrorType.UNAUTHORIZED) {
									found.element = e
								}
								break
							}
						}
					}
				}
				// For example, if endpoint A fails UNAUTHORIZED twice and endpoint B then fails
				// CONNECT_FAILED, A's UNAUTHORIZED error is thrown, not B's.
				throw found.element
					?: lastError
					?: AdbConnectException(
						AdbConnectException.ConnectErrorType.CONNECT_FAILED,
						"no wireless debugging port found",
						null
					)
			}
		} catch (e: Throwable) {
			// The summary passes the counts of the second, third and first sources, in that order,
			// and the failure is then rethrown.
			emitScanResult(
				ConnectCandidates(
					sourceCounts[1],
					sourceCounts[2],
					sourceCounts[0],
					connected,
					resultRef.element != null,
					fixedPort != null
				)
			)
			throw e
		}

		emitScanResult(
			ConnectCandidates(
				sourceCounts[1],
				sourceCounts[2],
				sourceCounts[0],
				true,
				resultRef.element != null,
				fixedPort != null
			)
		)
		return result
	}

	private fun emitScanResult(
		result: ConnectCandidates,
	) {
		resultListener(
			result
		)
	}
}
