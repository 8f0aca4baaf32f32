package app.agent.aiui;

import app.lazy.EmptyException;

import reftable.IgnoreRules;

import textformat.Texts;

import textutil.StringUtils3;

public final class ActionDescriber {
    /**
     * Builds a short card text for an action. Locator text is cut to 40 characters. An action type
     * not handled here throws EmptyException.
     */
    public static String describeAction(Action action) {
        if (!(action instanceof Action.Click)) {
            if (action instanceof Action.LongClick) {
                return "长按「" + StringUtils3.truncate(40, ((Action.LongClick) action).locator.value) + "」";
            }
            if (!(action instanceof Action.InputText)) {
                if (action instanceof Action.Swipe) {
                    Action.Swipe swipe = (Action.Swipe) action;
                    String direction = swipe.direction;
                    // A null direction means an explicit swipe, so the text uses the two
                    // coordinate pairs.
                    if (direction != null) {
                        // This switches on String.hashCode and then confirms with equals. Any
                        // other non-null value, including "right", gets the right-swipe text.
                        switch (direction.hashCode()) {
                            case 3317767:
                                if (direction.equals("left")) {
                                    return "向左滑动一屏（内容左移）";
                                }
                                break;
                            case 3739:
                                if (direction.equals("up")) {
                                    return "向上滑动一屏（内容上移）";
                                }
                                break;
                            case 3089570:
                                if (direction.equals("down")) {
                                    return "向下滑动一屏（内容下移）";
                                }
                                break;
                        }
                        return "向右滑动一屏（内容右移）";
                    }
                    return "从 (" + swipe.x1 + "," + swipe.y1 + ") 滑动到 (" + swipe.x2 + "," + swipe.y2 + ")";
                }
                if (action instanceof Action.Back) {
                    return "按返回键";
                }
                if (action instanceof Action.Home) {
                    return "按 Home 键";
                }
                if (action instanceof Action.Invalid) {
                    return "无效请求";
                }
                throw new EmptyException(0);
            }
            Action.InputText inputText = (Action.InputText) action;
            String target = StringUtils3.truncate(40, inputText.locator.value);
            // Only the length of the typed text goes on the card, never the text itself.
            int length = inputText.text.length();
            return Texts.joinWithCount("向「", length, target, "」输入文本（", " 字，内容不在卡片展示）");
        }
        Action.Click click = (Action.Click) action;
        // A click without a locator falls back to screen coordinates.
        if (click.locator == null) {
            return "在坐标 (" + click.x + ", " + click.y + ") 点击";
        }
        return IgnoreRules.concat("点击「", StringUtils3.truncate(40, click.locator.value), "」");
    }
}
