/*
 * Routes a two-argument call by selector. 0 casts both arguments to Double for Numberx.k, and any
 * other value calls PinyinCore.a.
 */
package org.lormerex.lormerex.runtime.api.augment.jsox;

import kotlin.jvm.functions.Function2;

import org.lormerex.lormerex.runtime.api.augment.pinyin.PinyinCore;

public final class NumberOrPinyinBinaryCall implements Function2 {
    public final int selector;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                return Numberx.k((Double) obj, (Double) obj2);
            default:
                // The arguments swap places: the second is cast to Integer and passed first, and
                // the first is passed through uncast.
                return PinyinCore.a((Integer) obj2, obj);
        }
    }

    public NumberOrPinyinBinaryCall(int i) {
        this.selector = i;
    }
}
