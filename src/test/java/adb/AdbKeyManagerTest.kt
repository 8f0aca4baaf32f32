package adb

import java.io.File
import javax.crypto.KeyGenerator
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class AdbKeyManagerTest {
    @get:Rule val folder = TemporaryFolder()

    private val wrappingKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
    private val errors = mutableListOf<String>()

    private fun manager(file: File) = AdbKeyManager(
        KeyFilePair(KeyFileDecryptor(file, WrappingKeySupplier { wrappingKey })),
        { "test-device" },
        { message, _ -> errors += message },
    )

    @Test
    fun storedKeyPairIsLoadedAgainByANewManager() {
        val file = File(folder.root, "adb/adbkey.bin")
        val generated = manager(file).loadOrGenerateKeyPair()

        val loaded = manager(file).loadOrGenerateKeyPair()

        assertEquals(generated.keyPair.private, loaded.keyPair.private)
        assertEquals(generated.keyPair.public, loaded.keyPair.public)
        // The TLS client certificate is self-signed by the loaded pair.
        loaded.certificate.verify(generated.keyPair.public)
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun corruptedKeyFileIsReportedAndRethrownWithoutBeingReplaced() {
        val file = File(folder.root, "adb/adbkey.bin")
        manager(file).generateAndStore()
        val corrupted = file.readBytes().also { it[it.size - 1] = (it[it.size - 1].toInt() xor 1).toByte() }
        file.writeBytes(corrupted)
        val reader = manager(file)

        assertThrows(AdbKeyException::class.java) { reader.loadOrGenerateKeyPair() }

        assertEquals(1, errors.size)
        assertNull(reader.keyPair)
        assertArrayEquals(corrupted, file.readBytes())
    }
}
