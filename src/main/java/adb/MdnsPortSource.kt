package adb

class MdnsPortSource(private val holder: ConnectPortResolver) : suspend () -> List<AdbEndpoint> {
	override suspend operator fun invoke(): List<AdbEndpoint> {
		val mdnsPorts =
			holder.discovery.findPorts("_adb-tls-connect._tcp", holder.timeoutMillis)
		// Each discovered port is paired with the loopback host; connect checks the port range.
		return mdnsPorts.map { port ->
			AdbEndpoint(
				holder.localHost,
				port
			)
		}
	}
}
