/*
 * Adapts a two-argument call to Pinyin.n. The second argument goes first as an Integer, and the
 * first is passed uncast.
 */
package org.lormerex.lormerex.runtime.api.augment.pinyin;

import kotlin.jvm.functions.Function2;

public final class PinyinNBinaryCall implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Pinyin.n((Integer) obj2, obj);
    }
}
