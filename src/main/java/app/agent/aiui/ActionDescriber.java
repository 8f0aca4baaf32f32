/*
 * Turns an Action into a short Chinese line for an on-screen card. It tests the action's concrete
 * type in turn and returns either a fixed phrase or one built from the action's locator, text
 * length, direction or coordinates.
 */
package app.agent.aiui;

import kotlin.NoWhenBranchMatchedException;

import kotlin.text.StringsKt;

public final class ActionDescriber {
    /**
     * Builds a short card text for an action. Locator text is cut to 40 characters. An action type
     * not handled here throws NoWhenBranchMatchedException.
     */
    public static String describeAction(Action action) {
        // Types are tested in a fixed order: Click, LongClick, InputText, Swipe, Back, Home,
        // Invalid.
        if (!(action instanceof Action.Click)) {
            if (action instanceof Action.LongClick) {
                return "长按「" + StringsKt.take(((Action.LongClick) action).getLocator().getValue(), 40) + "」";
            }
            if (!(action instanceof Action.InputText)) {
                if (action instanceof Action.Swipe) {
                    Action.Swipe swipe = (Action.Swipe) action;
                    String direction = swipe.getDirection();
                    if (direction != null) {
                        // The direction is checked against "left", "up" and "down". Any other
                        // non-null value, whether "right" or an unknown word, falls through to the
                        // rightward text.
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
                    // A null direction means the swipe is given by explicit points, so the text
                    // shows the start point and the end point.
                    return "从 (" + swipe.getX1() + "," + swipe.getY1() + ") 滑动到 (" + swipe.getX2() + "," + swipe.getY2() + ")";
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
                throw new NoWhenBranchMatchedException();
            }
            Action.InputText inputText = (Action.InputText) action;
            String target = StringsKt.take(inputText.getLocator().getValue(), 40);
            // Only the character count goes on the card, never the text itself. A 12-character
            // entry reads "…输入文本（12 字，…".
            int length = inputText.getText().length();
            return "向「" + target + "」输入文本（" + length + " 字，内容不在卡片展示）";
        }
        Action.Click click = (Action.Click) action;
        // A click without a locator is described by its raw x and y instead of by element text.
        if (click.getLocator() == null) {
            return "在坐标 (" + click.getX() + ", " + click.getY() + ") 点击";
        }
        return "点击「" + StringsKt.take(click.getLocator().getValue(), 40) + "」";
    }
}
