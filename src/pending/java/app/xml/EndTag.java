/*
 * Renders a closing tag as text: prefix "a" with local name "b" gives "</a:b>", and a null prefix
 * gives "</b>".
 */
package app.xml;

import app.attribute.ScriptUtils;

public final class EndTag {

    public String prefix;

    public String localName;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("</");

        String prefix = this.prefix;

        if (prefix != null) {
            builder.append(prefix);
            builder.append(":");
        }

        return ScriptUtils.appendTagEnd(builder, this.localName, '>');
    }
}
