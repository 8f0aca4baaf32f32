/*
 * Routes a two-argument call by selector. 0 casts both arguments to Double for Numberx.n. 1 passes
 * a List and an OpenCV Rect to Ocr.Companion.d. Any other value calls PinyinCore.e.
 */
package org.lormerex.lormerex.runtime.api.augment.jsox;

import kotlin.jvm.functions.Function2;

import java.util.List;

import org.lormerex.lormerex.runtime.api.augment.ocr.Ocr;
import org.lormerex.lormerex.runtime.api.augment.pinyin.PinyinCore;
import org.opencv.core.Rect;

public final class NumberOcrPinyinSwitch implements Function2 {
    public final int selector;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                return Numberx.n((Double) obj, (Double) obj2);
            case 1:
                return Ocr.Companion.d((List) obj, (Rect) obj2);
            default:
                // The arguments swap places here: the second is cast to Integer and passed first,
                // and the first is passed through uncast.
                return PinyinCore.e((Integer) obj2, obj);
        }
    }

    public NumberOcrPinyinSwitch(int i) {
        this.selector = i;
    }
}
