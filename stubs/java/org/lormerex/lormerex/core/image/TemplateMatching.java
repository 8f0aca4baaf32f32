// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.core.image.TemplateMatching (the runtime is not in the tree), which finds a
// template image on a screenshot with OpenCV's normalised correlation (no OpenCV that runs on the
// build machine is served). findTemplate does the same search in plain Java on grey levels: a
// coarse pass on both images shrunk so the template is about a dozen pixels, then the best coarse
// places are checked at full size.
package org.lormerex.lormerex.core.image;

import android.graphics.Bitmap;

public class TemplateMatching {

    /** Where the template's top-left corner lies on the image, and how alike they are (-1..1). */
    public static class Match {
        public final int x;
        public final int y;
        public final double similarity;

        public Match(int x, int y, double similarity) {
            this.x = x;
            this.y = y;
            this.similarity = similarity;
        }

        public Match() {
            this(0, 0, 0.0);
        }
    }

    private static final int COARSE_SIDE = 12;
    private static final int CANDIDATES = 5;

    /** The best place of [template] on [image] when its similarity reaches [threshold]; else null. */
    public static Match findTemplate(Bitmap image, Bitmap template, double threshold) {
        int iw = image.getWidth(), ih = image.getHeight(), tw = template.getWidth(), th = template.getHeight();
        if (tw <= 0 || th <= 0 || tw > iw || th > ih) return null;
        float[] img = grey(image), tpl = grey(template);
        int f = Math.max(1, Math.min(tw, th) / COARSE_SIDE);
        int ciw = iw / f, cih = ih / f, ctw = tw / f, cth = th / f;
        float[] cImg = shrink(img, iw, ih, f), cTpl = shrink(tpl, tw, th, f);
        int[] bestX = new int[CANDIDATES], bestY = new int[CANDIDATES];
        double[] bestS = new double[CANDIDATES];
        java.util.Arrays.fill(bestS, -2.0);
        for (int y = 0; y + cth <= cih; y++) {
            for (int x = 0; x + ctw <= ciw; x++) {
                double s = ncc(cImg, ciw, x, y, cTpl, ctw, cth);
                int worst = 0;
                for (int k = 1; k < CANDIDATES; k++) if (bestS[k] < bestS[worst]) worst = k;
                if (s > bestS[worst]) {
                    bestS[worst] = s;
                    bestX[worst] = x;
                    bestY[worst] = y;
                }
            }
        }
        Match best = null;
        for (int k = 0; k < CANDIDATES; k++) {
            if (bestS[k] < -1.5) continue;
            for (int y = Math.max(0, bestY[k] * f - f); y <= Math.min(ih - th, bestY[k] * f + f); y++) {
                for (int x = Math.max(0, bestX[k] * f - f); x <= Math.min(iw - tw, bestX[k] * f + f); x++) {
                    double s = ncc(img, iw, x, y, tpl, tw, th);
                    if (best == null || s > best.similarity) best = new Match(x, y, s);
                }
            }
        }
        return best != null && best.similarity >= threshold ? best : null;
    }

    private static float[] grey(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        float[] out = new float[w * h];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            out[i] = 0.299f * ((c >> 16) & 0xff) + 0.587f * ((c >> 8) & 0xff) + 0.114f * (c & 0xff);
        }
        return out;
    }

    private static float[] shrink(float[] src, int w, int h, int f) {
        if (f == 1) return src;
        int sw = w / f, sh = h / f;
        float[] out = new float[sw * sh];
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                float sum = 0f;
                for (int dy = 0; dy < f; dy++) for (int dx = 0; dx < f; dx++) sum += src[(y * f + dy) * w + x * f + dx];
                out[y * sw + x] = sum / (f * f);
            }
        }
        return out;
    }

    /** Normalised correlation of the template with the image window at (ox, oy); two flat patches compare by level. */
    private static double ncc(float[] img, int iw, int ox, int oy, float[] tpl, int tw, int th) {
        int n = tw * th;
        double si = 0, st = 0;
        for (int y = 0; y < th; y++) {
            int row = (oy + y) * iw + ox;
            for (int x = 0; x < tw; x++) {
                si += img[row + x];
                st += tpl[y * tw + x];
            }
        }
        double mi = si / n, mt = st / n, cov = 0, vi = 0, vt = 0;
        for (int y = 0; y < th; y++) {
            int row = (oy + y) * iw + ox;
            for (int x = 0; x < tw; x++) {
                double a = img[row + x] - mi, b = tpl[y * tw + x] - mt;
                cov += a * b;
                vi += a * a;
                vt += b * b;
            }
        }
        if (vi < 1e-6 || vt < 1e-6) return (vi < 1e-6 && vt < 1e-6) ? 1.0 - Math.abs(mi - mt) / 255.0 : 0.0;
        return cov / Math.sqrt(vi * vt);
    }
}
