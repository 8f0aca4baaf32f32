/*
 * Flags an action as risky when its target label or resource id contains a risk keyword, or when
 * any node on the current screen shows a payment or sensitive keyword. A target that has neither
 * label nor resource id is treated as risky without scanning.
 */
package app.crawl;

import com.garroro.app.data.explore.ExplorerRiskKeywordFilter;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险/支付关键词过滤器。
 */
public final class KeywordFilter {
    public static final List<String> primaryKeywords = CollectionsKt.listOf(new String[]{
            "退出登录", "冻结", "确认", "提交", "发送", "发布", "同意", "授权", "允许"
    });

    public static final List<String> paymentKeywords = CollectionsKt.listOf(new String[]{
            "支付", "付款", "收银台", "订单确认", "确认支付", "卸载", "解除安装", "清除数据", "恢复出厂", "权限", "验证码", "密码"
    });

    // 合并 Explorer 的风险关键词与本类的关键词
    static {
        ExplorerRiskKeywordFilter.INSTANCE.getClass();
        // Explorer's risk keywords come first and primaryKeywords are appended. paymentKeywords
        // are not included, so they are used only in the screen scan.
        allKeywords = CollectionsKt.plus(ExplorerRiskKeywordFilter.RISK_KEYWORDS, primaryKeywords);
    }
    public static final List<String> allKeywords;

    public static boolean containsKeyword(CrawlScreen screen, ActionTarget target) {
        // 1) 检查动作目标文本；目标文本与资源 ID 都为空白时直接视为命中
        String label = target.getLabel() == null ? "" : target.getLabel();
        String resId = target.getResourceId() == null ? "" : target.getResourceId();
        // Having nothing to check counts as a hit, so unlabeled targets are treated as risky.
        if (StringsKt.isBlank(label) && StringsKt.isBlank(resId)) {
            return true;
        }
        // The space keeps a keyword from matching across the join. For example, label "确认支付"
        // contains "确认" and hits.
        String src = label + " " + resId;
        if (allKeywords == null || !allKeywords.isEmpty()) {
            for (Object objKw : allKeywords) {
                String kw = (String) objKw;
                final boolean ignoreCase = false;
                // Matching is case-sensitive substring search.
                if (StringsKt.contains(src, kw, ignoreCase)) {
                    return true;
                }
            }
        }
        // 2) 扫描屏幕节点文本中的支付/敏感关键词
        for (UiNode node : screen.getNodes()) {
            // Null text or description is read as empty, so such nodes can still match on the
            // other field.
            String nodeSrc = (node.getText() != null ? node.getText() : "") + " " + (node.getDesc() != null ? node.getDesc() : "");

            if (paymentKeywords == null || !paymentKeywords.isEmpty()) {
                for (String kw : paymentKeywords) {
                    final boolean ignoreCase = false;
                    if (StringsKt.contains(nodeSrc, kw, ignoreCase)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }
}
