package app.resources;

public final class ResourceIds {

    /**
     * Four consecutive attribute ids; callers depend on this order.
     */
    public static final int[] themeAttrIds = {0x7f040100, 0x7f040101, 0x7f040102, 0x7f040103};
}
