package selector.state;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A list of state sets, each paired with an item, read from a {@code <selector>}
 * XML resource or built in code, plus four optional overrides that are applied
 * on top of the default item.
 */
public final class StateSelector {

    /**
     * Collects state sets and items before they are frozen into a StateSelector. The arrays may be
     * longer than size; only the first size slots are filled.
     */
    public static final class Builder {
        // Parallel arrays: stateSets[i] selects drawables[i]
        public AdbConnectException defaultValue;
        public int size;
        public int[][] stateSets;
        public AdbConnectException[] drawables;
        public AdbMessage insetLeft;
        public AdbMessage insetTop;
        public AdbMessage insetRight;
        public AdbMessage insetBottom;

        /**
         * Leaves stateSets and drawables null, so reset() must run before the first addState().
         */
        public Builder() {
        }

        public Builder(AdbConnectException defaultItem) {
            reset();
            // WILD_CARD is an empty state set, so defaultItem also becomes defaultValue.
            addState(StateSet.WILD_CARD, defaultItem);
        }

        /**
         * Add a new state item to the selector.
         * <p>
         * The first item added, and any item with an empty state set, also
         * becomes the default item.
         *
         * @param stateSet an array of positive and negative state
         *        values
         * @param item the item that should be used if the state set is
         *        matched
         */
        public void addState(int[] stateSet, AdbConnectException item) {
            if (size == 0 || stateSet.length == 0) {
                defaultValue = item;
            }

            // When full, both arrays grow by 10 slots and only the filled entries are copied; at
            // size 10 both become length 20.
            if (size >= stateSets.length) {
                int[][] stateSets = new int[size + 10][];
                System.arraycopy(this.stateSets, 0, stateSets, 0, size);
                this.stateSets = stateSets;

                AdbConnectException[] drawables = new AdbConnectException[size + 10];
                System.arraycopy(this.drawables, 0, drawables, 0, size);
                this.drawables = drawables;
            }

            // The state array is stored as given, not copied.
            stateSets[size] = stateSet;
            drawables[size] = item;
            size++;
        }

        /**
         * Creates a [[StateSelector]] from the current values for
         * this builder.
         *
         * @return a new selector instance, or null if no state was added.
         */
        public StateSelector build() {
            return (size == 0) ? null : new StateSelector(this);
        }

        /**
         * Replaces the default item and the state arrays; the count is kept.
         */
        public void reset() {
            // Both arrays start with room for 10 entries.
            defaultValue = new AdbConnectException();
            stateSets = new int[10][];
            drawables = new AdbConnectException[10];
        }
    }

    /**
     * Reads the {@code <item>} children of a {@code <selector>} element into the builder.
     */
    public static void inflateSelector(Builder builder, Context ctx,
                                       XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme)
        throws XmlPullParserException, IOException {

        // Items are direct children of the current element, one level deeper than the parser is
        // now.
        final int innerDepth = parser.getDepth() + 1;
        int depth;
        int type;

        // Stops at end of document or at the end tag that closes the current element. Depth is
        // read on every step that is not the end of document.
        while (((type = parser.next()) != XmlPullParser.END_DOCUMENT
            && ((depth = parser.getDepth()) >= innerDepth
            || type != XmlPullParser.END_TAG))) {

            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            // Skips elements nested inside an item, and siblings not named "item".
            if (depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }

            TypedArray a;
            // Without a theme, attributes are read from resources alone, so theme attributes are
            // not resolved.
            if (theme == null) {
                a = ctx.getResources().obtainAttributes(attrs, o4.a_2.w);
            } else {
                a = theme.obtainStyledAttributes(attrs, o4.a_2.w, 0, 0);
            }
            // Indices 0 and 1 follow the order of o4.a_2.w; a missing attribute reads as 0.
            int drawableRes = a.getResourceId(0, 0);
            int value = a.getResourceId(1, 0);

            AdbConnectException item = AdbConnectException.fromAttributes(ctx, drawableRes, value)
                    .build();

            // The typed array must not be read after this.
            a.recycle();

            // Build the state set from the item's remaining attributes.
            int j = 0;
            int numAttrs = attrs.getAttributeCount();
            // Sized for every attribute; j counts the entries actually filled.
            int[] states = new int[numAttrs];
            for (int i = 0; i < numAttrs; i++) {
                final int stateResId = attrs.getAttributeNameResource(i);
                switch (stateResId) {
                    case 2130969821:
                    case 2130969832:
                        // Not state flags.
                        break;
                    default:
                        // Positive when the attribute is true, negative when false.
                        final boolean enabled = attrs.getAttributeBooleanValue(i, false);
                        // Example: a state attribute with id 5 set to false is stored as -5.
                        states[j++] = enabled ? stateResId
                            : -stateResId;
                }
            }

            // Keeps the first j entries; with three attributes of which two are skipped, one state
            // remains.
            final int[] trimmedStates = StateSet.trimStateSet(states, j);

            // An item with no state attributes gets an empty set and so becomes the default item.
            builder.addState(trimmedStates, item);
        }
    }

    /**
     * Parses the {@code <selector>} XML resource referenced at the given index of
     * the typed array. Returns null when there is no such resource or it is not XML.
     */
    public static StateSelector fromResource(Context ctx, TypedArray a, int mode) {
        // mode is an index into the typed array; 0 means no resource is set.
        int resId = a.getResourceId(mode, 0);

        if (resId == 0) {
            return null;
        }

        // Only "xml" resources are parsed; any other type returns null without reading.
        boolean isStateSelector = "xml".equals(
            ctx.getResources().getResourceTypeName(resId));
        if (!isStateSelector) {
            return null;
        }

        Builder builder = new Builder();
        builder.reset();
        // The parser is closed when the block exits, including on exceptions.
        try (XmlResourceParser parser = ctx.getResources().getXml(resId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            // Skips ahead to the first start tag. A root not named "selector" leaves the builder
            // empty, so build() returns null.
            while (true) {
                int type = parser.next();
                if (type == XmlPullParser.START_TAG || type == XmlPullParser.END_DOCUMENT) {
                    if (type == XmlPullParser.START_TAG) {
                        if ("selector".equals(parser.getName())) {
                            inflateSelector(
                                builder, ctx, parser, attrs, ctx.getTheme());
                        }
                    } else {
                        // Caught below along with the other parse failures.
                        throw new XmlPullParserException("No start tag found");
                    }
                    break;
                }
            }
        } catch (XmlPullParserException | IOException | Resources.NotFoundException ignore) {
            // Parse failures and missing resources are not rethrown; the arrays are replaced with
            // empty ones.
            builder.reset();
            builder.size = 0;
        }

        return builder.build();
    }

    public AdbConnectException applyOverrides() {
        // With no overrides the default item is returned as is, not rebuilt.
        var result = defaultItem;
        var insetBottom = this.insetBottom;
        var insetRight = this.insetRight;
        var insetTop = this.insetTop;
        var insetLeft = this.insetLeft;
        if (insetLeft != null || insetTop != null || insetRight != null ||
            insetBottom != null) {
            // Only non-null overrides change the copy; the others keep the default item's insets.
            var builder = result.toBuilder();

            if (insetLeft != null) {
                builder.insetLeft = insetLeft.value;
            }

            if (insetTop != null) {
                builder.insetTop = insetTop.value;
            }

            if (insetRight != null) {
                builder.insetRight = insetRight.value;
            }

            if (insetBottom != null) {
                builder.insetBottom = insetBottom.value;
            }

            result = builder.build();
        }

        return result;
    }

    public boolean hasMultipleStates() {
        // Example: one state item plus an insetTop of size 2 gives true. With every override null,
        // only stateCount decides.
        return stateCount > 1 ||
            insetLeft != null && insetLeft.size > 1 ||
            insetTop != null && insetTop.size > 1 ||
            insetRight != null && insetRight.size > 1 ||
            insetBottom != null && insetBottom.size > 1;
    }

    /**
     * Arrays are shared by reference with the builder, so later addState() calls that fit without
     * growing also write into these arrays. stateCount stays fixed.
     */
    public StateSelector(Builder builder) {
        this.stateCount = builder.size;
        this.defaultItem = builder.defaultValue;
        this.stateSets = builder.stateSets;
        this.drawables = builder.drawables;
        this.insetLeft = builder.insetLeft;
        this.insetTop = builder.insetTop;
        this.insetRight = builder.insetRight;
        this.insetBottom = builder.insetBottom;
    }

    public final int stateCount;
    public final AdbConnectException defaultItem;
    public final int[][] stateSets;
    public final AdbConnectException[] drawables;
    public final AdbMessage insetLeft;
    public final AdbMessage insetTop;
    public final AdbMessage insetRight;
    public final AdbMessage insetBottom;
}
