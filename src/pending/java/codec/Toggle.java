/*
 * Two constants whose code values are 0x01 and 0x02, each a different single bit.
 */
package codec;

public enum Toggle {
    ONE(0x01),

    TWO(0x02);

    public final int code;

    Toggle(int code) {
        this.code = code;
    }
}
