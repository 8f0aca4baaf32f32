/*
 * Calls one of two composable helpers depending on variant, using the same skip rule based on the
 * changed bits and the composer. Variant 0 treats logList as an ArrayList and passes w1_2.a a
 * fixed label with a color chosen by whether the list is empty. Any other variant treats the same
 * field as a RiskGateRequest and builds multi-line text from its kind, action preview, locator
 * description and risk reason for G5_2.b.
 */
package app.assistant.ui;

import T.G5_2;
import T.w1_2;

import app.runcontrol.RiskGateRequest;
import app.runcontrol.RunKind;

import java.util.ArrayList;

public final class CopyLogsContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object logList;

    /**
     * The meaning of logList depends on variant: the caller must supply an ArrayList with variant
     * 0 and a RiskGateRequest otherwise, or invoke throws ClassCastException.
     */
    public CopyLogsContent(Object logList, int variant) {
        this.variant = variant;
        this.logList = logList;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        switch (this.variant) {
            case 0:
                // Skip only when nothing changed and the composer allows skipping
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    w1_2.a(Q.w_2.a(),
                            "复制全部日志",
                            null,
                            A0.M_2.d(((ArrayList) this.logList).isEmpty() ? 4284900966L : 4287679225L),
                            composer,
                            48,
                            4);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    StringBuilder sb = new StringBuilder();
                    RiskGateRequest riskGateRequest = (RiskGateRequest) this.logList;
                    RunKind aiScriptRun = RunKind.AI_SCRIPT_RUN;
                    RunKind runKind = riskGateRequest.kind;
                    String actionPreview = riskGateRequest.actionPreview;

                    String locatorDescription = riskGateRequest.locatorDescription;
                    // Kind AI_SCRIPT_RUN uses one pair of line prefixes and any other kind uses
                    // another. Both add the locator line only when isBlank is false, so a
                    // description of "  " is omitted.
                    if (runKind == aiScriptRun) {
                        sb.append("脚本：")
                                .append(actionPreview)
                                .append("\n");
                        if (!kotlin.text.StringsKt.isBlank(locatorDescription)) {
                            sb.append("规模：")
                                    .append(locatorDescription)
                                    .append("\n");
                        }
                    } else {
                        sb.append("拟执行：")
                                .append(actionPreview)
                                .append("\n");
                        if (!kotlin.text.StringsKt.isBlank(locatorDescription)) {
                            sb.append("定位：")
                                    .append(locatorDescription)
                                    .append("\n");
                        }
                    }
                    // The risk line and the closing note are added for every kind, so the text
                    // always ends with that fixed sentence and has no trailing newline.
                    sb.append("风险：")
                            .append(riskGateRequest.riskReason)
                            .append("\n");
                    sb.append("（5 分钟内未处理视同拒绝；中止或超时都不会执行任何操作。）");
                    // The string is rebuilt on each composition that is not skipped.
                    G5_2.b(sb.toString(),
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            0,
                            0,
                            131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
