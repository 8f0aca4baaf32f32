/*
 * Keeps the suspended state of PackageInstallRepository.materializeDecryptedRuntime, with the
 * runtime directory and file list saved in fields. It resumes by storing the incoming value,
 * marking label and calling materializeDecryptedRuntime again with this continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * materializeDecryptedRuntime 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = 890, m = "materializeLegacyRuntime")
public final class MaterializeLegacyRuntimeContinuation extends ContinuationImpl {
    /**
     * Directory and list are held here so they survive the suspension; this class itself never
     * assigns them.
     */
    public File runtimeDir;
    public List files;
    public Object result;
    public int label;
    public final PackageInstallRepository repository;

    public MaterializeLegacyRuntimeContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        // Setting the sign bit keeps the state number, so label 1 reads back as 0x80000001, which
        // is negative as an int.
        label = newLabel;
        // null for the arguments; the state lives in this object.
        return repository.materializeDecryptedRuntime(null, null, null, null, this);
    }
}
