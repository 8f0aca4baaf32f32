// Stand-in for the ML Kit text recogniser that the OCR plugin APK
// (org.lormerex.autojspro.plugin.mlkit.ocr) carries: an outside recognition engine that no served
// package provides. It is what `$plugins.load` of that plugin returns (the runtime stand-in's
// Plugins): `new` makes a recogniser, detect(img) gives the image's text blocks, release() closes
// it. It recognises no text, so detect gives no blocks and a note's parse goes on with its body text.
package ocrstub;

import org.lormerex.lormerex.core.image.ImageWrapper;

public class MlKitTextRecognizer {
    private boolean released;

    public Object[] detect(ImageWrapper image) {
        if (released) throw new IllegalStateException("recogniser released");
        if (image == null || image.getBitmap() == null) throw new IllegalArgumentException("no image");
        return new Object[0];
    }

    public void release() {
        released = true;
    }
}
