/*
 * Collects small static helpers for building strings, removing list elements, running SQL in
 * sequence and mapping integer codes to names or constants. The same class also implements four
 * callback interfaces, and each of those methods makes one call or builds one object. It has no
 * fields, so the helpers can be called in any order.
 */
package app.attribute;

import app.database.SqlDatabase;
import app.dialog.DialogAction;
import app.enums.EnumInts;
import app.events.EventDispatcher;
import app.supplier.Supplier2;

import java.util.ArrayList;

import org.lormerex.lormerex.engine.ScriptEngine;
import org.lormerex.lormerex.tool.Callback;
import org.lormerex.lormerex.ui.edit.EditorView;
import org.lormerex.lormerex.ui.explorer.ExplorerView;

public final class ScriptUtils implements Supplier2, Callback, DialogAction, EventDispatcher.Event {

    /**
     * Copies the first four entries of EnumInts.values(4) into a new array; a shorter source makes
     * arraycopy throw IndexOutOfBoundsException.
     */
    public static int[] _values() {
        int[] values = EnumInts.values(4);
        int[] copy = new int[4];
        System.arraycopy(values, 0, copy, 0, 4);
        return copy;
    }

    /**
     * Offset 1 removes the last element, and with five elements offset 2 removes index 3. Offset
     * 0, or an offset above the size, throws IndexOutOfBoundsException.
     */
    public static Object removeFromEnd(int offset, ArrayList list) {
        return list.remove(list.size() - offset);
    }

    public static String concat(String s1, String s2) {
        return s1 + s2;
    }

    /**
     * A null s1 makes the StringBuilder constructor throw NullPointerException, while a null later
     * part is appended as "null".
     */
    public static String concatAll(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5).toString();
    }

    /**
     * Returns the builder's whole text, not only the appended part, and the builder keeps that
     * text.
     */
    public static String appendTagEnd(StringBuilder builder, String s, char c) {
        builder.append(s);
        builder.append(c);
        return builder.toString();
    }

    /**
     * The statements run in argument order, and one that throws stops the ones after it.
     */
    public static void execSqlAll(SqlDatabase database, String sql1, String sql2, String sql3, String sql4) {
        database.execSQL(sql1);
        database.execSQL(sql2);
        database.execSQL(sql3);
        database.execSQL(sql4);
    }

    public static String methodHandleTypeName(int type) {

        // Code 1 is matched by the outer switch; every other code falls to its default, where 2 to
        // 9 get names and anything else yields the string "null", so code 0 returns "null".
        switch (type) {
            default:
                switch (type) {
                    case 2:
                        return "METHOD_HANDLE_TYPE_STATIC_GET";
                    case 3:
                        return "METHOD_HANDLE_TYPE_INSTANCE_PUT";
                    case 4:
                        return "METHOD_HANDLE_TYPE_INSTANCE_GET";
                    case 5:
                        return "METHOD_HANDLE_TYPE_INVOKE_STATIC";
                    case 6:
                        return "METHOD_HANDLE_TYPE_INVOKE_INSTANCE";
                    case 7:
                        return "METHOD_HANDLE_TYPE_INVOKE_DIRECT";
                    case 8:
                        return "METHOD_HANDLE_TYPE_INVOKE_CONSTRUCTOR";
                    case 9:
                        return "METHOD_HANDLE_TYPE_INVOKE_INTERFACE";
                    default:
                        return "null";
                }
            case 1:
                return "METHOD_HANDLE_TYPE_STATIC_PUT";
        }
    }

    // ZIP record signatures and extra field ids
    public static long headerSignature(int kind) {
        // Kinds 2 and 8 return the same value; a kind outside 1 to 12 reaches throw null, which
        // raises NullPointerException.
        switch (kind) {
            case 1:
                return 67324752L;
            case 2:
                return 134695760L;
            case 3:
                return 33639248L;
            case 4:
                return 101010256L;
            case 5:
                return 808471376L;
            case 6:
                return 84233040L;
            case 7:
                return 134630224L;
            case 8:
                return 134695760L;
            case 9:
                return 117853008L;
            case 10:
                return 101075792L;
            case 11:
                return 1L;
            case 12:
                return 39169L;
            default:
                throw null;
        }
    }

    @Override
    public void dispatch(EventDispatcher.Listener listener, EventDispatcher dispatcher) {
        listener.onEvent(dispatcher);
    }

    /**
     * Each call returns a new, empty list.
     */
    @Override
    public Object get() {
        return new ArrayList();
    }

    /**
     * Throws ClassCastException unless the argument is a ScriptEngine.
     */
    @Override
    public void call(Object obj) {
        EditorView.handleScriptEngine((ScriptEngine) obj);
    }

    @Override
    public void run() {
        ExplorerView.ExplorerPageViewHolder.runAction();
    }
}
