/*
 * Composable body for the incoming-share confirmation. It resolves a VaultCoordinatorViewModel
 * from the current ViewModelStoreOwner and collects its status flow as state. It remembers a
 * ShareConfirmFinishAction bound to the activity and that state, then stores an IgnoreRules built
 * from the current scope and that action. The IgnoreRules is rebuilt whenever one of four
 * ShareReceiveState fields changes. Finally it draws ShareConfirmUi.ShareConfirmBody with the view
 * model.
 */
package com.garroro.app.ui.share;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.runtime.ComposeHelper;
import app.transfer.ShareReceiveState;
import app.ui.screen.VaultCoordinatorViewModel;
import androidx.compose.runtime.Composer;
import compose.IgnoreRules;
import androidx.compose.runtime.MutableState;
import confirmui.ShareConfirmUi;
import context.ContextBuilders;
import drawing.DrawSurface;
import overlay.OverlayComponent;
import ui.lifecycle.LocalViewModelStoreOwner;
import ui.lifecycle.ViewModelHelper;
import viewmodel.CreationExtras;

import java.util.Arrays;

public final class ShareConfirmContent implements Function2 {
    public final ShareIncomingConfirmActivity $activity;

    public ShareConfirmContent(ShareIncomingConfirmActivity shareIncomingConfirmActivity) {
        this.$activity = shareIncomingConfirmActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body is skipped only when the low two bits of the flags are exactly 2 and shouldSkip
        // is true; flags 6 (binary 110) can skip, flags 3 cannot.
        if (((((Number) obj2).intValue() & 3) == 2 && composer.shouldSkip()) ? false : true) {
            composer.startGroup(1890788296);
            ViewModelStoreOwner current = LocalViewModelStoreOwner.getCurrent(composer);
            if (current != null) {
                DrawSurface resolveOwnerFactory = OverlayComponent.resolveOwnerFactory(current, composer);
                composer.startGroup(1729797275);
                // Owners that supply default creation extras pass them on; others get
                // CreationExtras.Empty.
                CreationExtras defaultViewModelCreationExtras = current instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                Object[] objArr = new Object[4];
                ViewModel resolveViewModelByClass = ViewModelHelper.resolveViewModelByClass(VaultCoordinatorViewModel.class, current, resolveOwnerFactory, defaultViewModelCreationExtras, composer);
                // Both groups opened above close right after the view model is resolved, keeping
                // start and end calls paired before the replace group begins.
                composer.endGroup();
                composer.endGroup();
                VaultCoordinatorViewModel vaultCoordinatorViewModel = (VaultCoordinatorViewModel) resolveViewModelByClass;
                MutableState collectAsState = ComposeHelper.rememberStateFlow(vaultCoordinatorViewModel.status, composer);
                // These four fields become the keys compared below; ShareConfirmFinishAction
                // checks the same fields.
                objArr[0] = ((ShareReceiveState) collectAsState.getValue()).pendingReceive;
                objArr[1] = ((ShareReceiveState) collectAsState.getValue()).isReceiving;
                objArr[2] = ((ShareReceiveState) collectAsState.getValue()).lastStatusMessage;
                objArr[3] = ((ShareReceiveState) collectAsState.getValue()).lastError;
                composer.startReplaceGroup(2104507819);
                // The single | makes sure changed runs for both values every time, keeping the
                // composer's comparison slots in step.
                boolean changed = composer.changed(collectAsState) | composer.changed(this.$activity);
                Object rememberedValue = composer.rememberedValue();
                Composer.ComposerCompanion.ComposerEmpty empty = Composer.ComposerCompanion.empty;
                // A new action is made when the state object or the activity changed, or when
                // nothing is remembered yet.
                if (changed || rememberedValue == empty) {
                    rememberedValue = new ShareConfirmFinishAction(this.$activity, collectAsState, null);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function2 binaryFunction = (Function2) rememberedValue;
                composer.endReplaceGroup();
                ContextBuilders currentScope = composer.currentScope();
                Object[] copyOf = Arrays.copyOf(objArr, 4);
                boolean keysChanged = false;
                // changed is ORed over all four keys, so one differing field is enough to rebuild,
                // e.g. isReceiving turning false.
                for (int index = 0; index < 4; index++) {
                    keysChanged |= composer.changed(copyOf[index]);
                }
                Object rememberedValue2 = composer.rememberedValue();
                if (keysChanged || rememberedValue2 == empty) {
                    composer.updateRememberedValue(new IgnoreRules(currentScope, binaryFunction));
                }
                ShareConfirmUi.ShareConfirmBody(vaultCoordinatorViewModel, composer, 0);
                return Unit.INSTANCE;
            }
            // Reached only when LocalViewModelStoreOwner yields null.
            throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
