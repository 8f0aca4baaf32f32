// Stand-in for the legacy JavaScript runtime's selector (the runtime's `text()`, `id()`, `desc()`,
// `className()` globals and their chains; the runtime is not in the tree): finds nodes on the
// screen the connected accessibility stand-in sees, in every window but this app's own and the
// input method's, in tree order. Only the conditions and finders the app's locator scripts use.
package org.lormerex.lormerex.core.automator;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import java.util.ArrayList;
import java.util.List;

public class UiSelector {
    private String text;
    private String id;
    private String desc;
    private String className;

    public UiSelector text(String value) {
        text = value;
        return this;
    }

    /** A bare id matches the part after ":id/"; a full "pkg:id/name" matches exactly. */
    public UiSelector id(String value) {
        id = value;
        return this;
    }

    public UiSelector desc(String value) {
        desc = value;
        return this;
    }

    /** A simple name ("TextView") matches the class name's last part. */
    public UiSelector className(String value) {
        className = value;
        return this;
    }

    /** The first match, looking again until [timeoutMs] has passed; null when none shows. */
    public UiObject findOne(long timeoutMs) {
        long deadline = System.currentTimeMillis() + Math.max(0L, timeoutMs);
        while (true) {
            List<UiObject> found = collect(true);
            if (!found.isEmpty()) return found.get(0);
            if (System.currentTimeMillis() >= deadline) return null;
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                return null;
            }
        }
    }

    public UiObjectCollection find() {
        return new UiObjectCollection(collect(false));
    }

    private List<UiObject> collect(boolean firstOnly) {
        List<UiObject> out = new ArrayList<>();
        AccessibilityService service = org.lormerex.lormerex.core.accessibility.AccessibilityService.getInstance();
        if (service == null) return out;
        List<AccessibilityWindowInfo> windows = service.getWindows();
        List<AccessibilityNodeInfo> roots = new ArrayList<>();
        if (windows != null) {
            for (AccessibilityWindowInfo window : windows) {
                if (window.getType() == AccessibilityWindowInfo.TYPE_INPUT_METHOD) continue;
                AccessibilityNodeInfo root = window.getRoot();
                if (root == null) continue;
                CharSequence pkg = root.getPackageName();
                if (pkg != null && pkg.toString().equals(service.getPackageName())) continue;
                roots.add(root);
            }
        }
        if (roots.isEmpty() && service.getRootInActiveWindow() != null) roots.add(service.getRootInActiveWindow());
        for (AccessibilityNodeInfo root : roots) {
            visit(root, out, firstOnly);
            if (firstOnly && !out.isEmpty()) break;
        }
        return out;
    }

    private void visit(AccessibilityNodeInfo node, List<UiObject> out, boolean firstOnly) {
        if (matches(node)) {
            out.add(new UiObject(node));
            if (firstOnly) return;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child == null) continue;
            visit(child, out, firstOnly);
            if (firstOnly && !out.isEmpty()) return;
        }
    }

    private boolean matches(AccessibilityNodeInfo node) {
        if (text != null && !text.equals(str(node.getText()))) return false;
        if (desc != null && !desc.equals(str(node.getContentDescription()))) return false;
        if (id != null) {
            String viewId = node.getViewIdResourceName();
            if (viewId == null) return false;
            if (!viewId.equals(id) && !viewId.endsWith(":id/" + id)) return false;
        }
        if (className != null) {
            String cls = str(node.getClassName());
            if (cls == null) return false;
            if (!cls.equals(className) && !cls.endsWith("." + className)) return false;
        }
        return true;
    }

    private static String str(CharSequence value) {
        return value == null ? null : value.toString().trim();
    }
}
