/*
 * Holds an opening tag's prefix, local name and attributes, all fixed at construction.
 */
package app.xml;

import app.attribute.ScriptUtils;

public final class StartTag {

    public final String prefix;

    public final String localName;

    public final TagAttributes attributes;

    public StartTag(String prefix, String localName, TagAttributes attributes) {
        this.prefix = prefix;
        this.localName = localName;
        this.attributes = attributes;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("<");

        String prefix = this.prefix;

        // Example: prefix "x" with local name "item" gives "<x:item>", and a null prefix drops the
        // colon, giving "<item>".
        if (prefix != null) {
            builder.append(prefix);
            builder.append(":");
        }

        return ScriptUtils.appendTagEnd(builder, this.localName, '>');
    }
}
