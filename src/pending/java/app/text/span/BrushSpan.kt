/*
 * Applies an alpha and a shader built from a brush to span text. The region size lives in a state
 * holder, the shader is derived from that size, and updateDrawState reads both each time the text
 * is drawn.
 */
package app.text.span

import A.e_2
import A2.c_2
import W.K_2
import W.s1_2
import W.w0_2
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import o0.f_2
import p0.U_2

/**
 * 为字符文字设置着色器的 [CharacterStyle] 实现。
 *
 * 着色器在绘制区域尺寸已指定且非空时由 [brush] 生成，并设置在
 * [TextPaint] 的 `shader` 属性上。
 */
class BrushSpan(
    val brush: U_2,
    val alpha: Float,
) : CharacterStyle(), UpdateAppearance {

    // 绘制区域尺寸状态，初始为未指定尺寸的打包值
    val captureRegion: w0_2<f_2> =
        c_2.K(f_2(9205357640488583168L), s1_2.a)

    // 尺寸未指定或为空时为 null
    val cachedShader: K_2<Shader?> = c_2.r {
        val size = captureRegion.value
        // The shader is built only once a usable size has been stored in captureRegion.
        if (size.a == 9205357640488583168L || f_2.e(size.a)) null
        else brush.b(size.a)
    }

    /**
     * Alpha is applied first so the shader set afterwards is drawn with it.
     */
    override fun updateDrawState(tp: TextPaint) {
        // 先把 alpha 交给画笔，再应用当前着色器
        e_2.w(tp, alpha)
        // A null shader clears any shader left on the paint from earlier drawing.
        tp.shader = cachedShader.value
    }
}
