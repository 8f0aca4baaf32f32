/*
 * Maps an object to a value chosen by kind: kind 0 gives a table record's value, kind 1 a
 * Map.Entry's value as a String, and any other kind a text form of a ScriptResultHolder node.
 */
package reftable;

import java.util.Map;
import java.util.function.Function;

import nodes.ScriptResultHolder;
import nodes.TextResultHolder;

public final class ValueMapper implements Function {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) {
        switch(this.kind) {
            case 0: {
                return ((TableStore.TableRecord)object).value;
            }
            case 1: {
                // A non-String entry value throws ClassCastException here.
                return ((String)((Map.Entry)object).getValue());
            }
            default: {
                ScriptResultHolder node = (ScriptResultHolder)object;
                // Text nodes yield their text, "br" nodes a line break, anything else nothing.
                return node instanceof TextResultHolder ? ((TextResultHolder)node).text() : node.nameIs("br") ? "\n" : "";
            }
        }
    }
}
