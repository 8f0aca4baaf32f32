package app.share;

import org.lormerex.lormerex.engine.module.AssetAndUrlModuleSourceProvider;

public final class SwitchedModuleSupplier implements S7.a_2 {
    public final int caseId;

    public SwitchedModuleSupplier(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke() {
        // Case 0 returns D7.D_2.a; every other id calls AssetAndUrlModuleSourceProvider.a() on
        // each invoke.
        switch (caseId) {
            case 0:
                return D7.D_2.a;
            default:
                return AssetAndUrlModuleSourceProvider.a();
        }
    }
}
