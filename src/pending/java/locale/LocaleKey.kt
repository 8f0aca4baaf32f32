/*
 * Wraps a Locale so that keys compare, hash and print by language tag.
 */
package locale

import java.util.Locale

/**
 * Key wrapping a [Locale] with language-tag based equality and hashing.
 */
internal class LocaleKey(
    @JvmField internal val locale: Locale,
) {

    override fun equals(other: Any?): Boolean {
        if (null === other) {

            return false
        }
        if (other !is LocaleKey) {

            return false
        }
        if (this === other) {

            return true
        }
        // Comparing tags keeps equals consistent with hashCode; a Locale built from language en
        // and country US equals one parsed from en-US, since both give the tag en-US.
        return this.locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return this.locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return this.locale.toLanguageTag()
    }

}
