/*
 * No-argument function whose behaviour is fixed by caseId: case 0 returns Unit, and every other
 * value returns AssetAndUrlModuleSourceProvider.a().
 */
package app.share;

import org.lormerex.lormerex.engine.module.AssetAndUrlModuleSourceProvider;

public final class SwitchedModuleSupplier implements kotlin.jvm.functions.Function0 {
    public final int caseId;

    public SwitchedModuleSupplier(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached here, so each invoke calls a() again.
        switch (caseId) {
            case 0:
                return kotlin.Unit.INSTANCE;
            default:
                return AssetAndUrlModuleSourceProvider.a();
        }
    }
}
