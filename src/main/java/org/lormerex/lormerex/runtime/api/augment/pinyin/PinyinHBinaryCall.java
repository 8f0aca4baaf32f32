/*
 * Adapts a two-argument call to Pinyin.h. The second argument goes first as an Integer, and the
 * first is passed uncast.
 */
package org.lormerex.lormerex.runtime.api.augment.pinyin;

import kotlin.jvm.functions.Function2;

public final class PinyinHBinaryCall implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Pinyin.h((Integer) obj2, obj);
    }
}
