package reftable;

/** Messages made of three parts in order. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
