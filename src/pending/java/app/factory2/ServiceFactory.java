/*
 * Returns a zero-argument Function0 whose result is fixed by an int given at construction. Kinds 0
 * to 7 map to fixed calls or constructors, and any other kind creates a state object, so one class
 * can stand in for several factories.
 */
package app.factory2;

import kotlin.jvm.functions.Function0;
import app.llm.AccountTokenKek;
import app.runtime.ComposeHelper;
import app.state.SnapshotPolicy;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.core.ui.inflater.InflateContext;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.runtime.api.augment.global.GlobalClasses;
import org.lormerex.lormerex.runtime.api.augment.pinyin.Pinyin;
import org.lormerex.lormerex.runtime.api.augment.shell.Shell;
import org.lormerex.lormerex.runtime.api.augment.storages.Storages;

/**
 * One class serving several zero-argument factories; kind selects what invoke returns.
 */
public final class ServiceFactory implements Function0 {
    /**
     * Final, so the branch chosen by invoke cannot change after construction.
     */
    public final int kind;

    /**
     * No range check is made, so negative or large kinds are accepted and reach the default
     * branch.
     */
    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Runs on every call with no caching, so kind 1 and the default branch return a new object
        // each time.
        switch (this.kind) {
            case 0:
                return InflateContext.lazyInflateContext();
            case 1:
                return new AccountTokenKek();
            case 2:
                return ((Shell.Companion) null).lazyShell();
            case 3:
                return Storages.lazyStorages();
            case 4:
                return UiObject.lazyUiObject();
            case 5:
                return Global.Companion.lazyGlobal();
            case 6:
                return GlobalClasses.lazyGlobalClasses();
            case 7:
                return Pinyin.lazyPinyin();
            // Any kind outside 0 to 7 yields a new mutable state holding false.
            default:
                return ComposeHelper.mutableStateOf(Boolean.FALSE, SnapshotPolicy.DEFAULT);
        }
    }
}
