/*
 * Decides whether a UI node counts as a layout container. Text that DismissWords recognises always
 * matches. Any other non-blank text never matches. Otherwise the trimmed class name is checked
 * against the fixed set of full container class names, and, when it has no dot, against the last
 * segment of each of those names.
 */
package app.crawl;

import kotlin.collections.SetsKt;

import kotlin.text.StringsKt;

import java.util.Set;

/**
 * 容器类名匹配器。
 *
 * 判断 UI 节点的 className 是否属于常见的布局容器类（ViewGroup 及其常见子类）。
 */
public final class ContainerClassMatcher {

    /**
     * 判断给定节点是否匹配。
     *
     * @param text      节点文本；命中 DismissWords 时直接匹配，非空白时不再按类名判断
     * @param className 节点类名（完整类名或简短类名）
     * @return true 表示匹配
     */
    public static boolean matchesContainerClass(String text, String className) {
        // The dismiss check runs before the blank check, so dismiss text matches even though it is
        // not blank.
        if (DismissWords.INSTANCE.isDismissText(text)) return true;
        // Null text falls through to the class-name test, the same as blank text.
        if ((text != null) && !StringsKt.isBlank(text)) return false;

        String cls = StringsKt.trim((CharSequence) className).toString();
        // A class name that is empty or only whitespace never matches.
        if (cls.isEmpty()) return false;

        // 直接常见全名
        if (containerClassNames.contains(cls)) return true;
        // 简短类名：与全名最后一段比较
        if (!StringsKt.contains((CharSequence) cls, '.', false)) {
            // For example, "LinearLayout" matches "android.widget.LinearLayout". A dotted name
            // that is not in the set, such as "x.LinearLayout", skips this loop and returns false.
            for (String full : containerClassNames) {
                // Falls back to the whole string when the name has no dot.
                String shortName = StringsKt.substringAfterLast(full, '.', full);
                if (shortName.equals(cls)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 常见容器类全名
    public static final Set<String> containerClassNames = SetsKt.setOf(new String[]{
            "androidx.recyclerview.widget.RecyclerView",
            "androidx.viewpager.widget.ViewPager",
            "androidx.viewpager2.widget.ViewPager2",
            "androidx.constraintlayout.widget.ConstraintLayout",
            "android.widget.FrameLayout",
            "android.widget.LinearLayout",
            "android.widget.RelativeLayout",
            "android.widget.GridLayout",
            "android.widget.ScrollView",
            "android.widget.HorizontalScrollView",
            "android.widget.ListView",
            "android.widget.GridView",
            "android.view.ViewGroup"
    });
}
