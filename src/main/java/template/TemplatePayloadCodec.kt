package template

import app.sequence.SequenceIr
import app.sequence.SequenceIrCodec

/**
 * A step template's payload is its sequence as Sequence IR JSON: the template store keeps only
 * templates whose payload parses back, so only a sequence within the IR contract can be encoded.
 */
object TemplatePayloadCodec {
    fun canEncode(sequence: SequenceIr): Boolean = SequenceIrCodec.isValid(sequence)

    fun encode(sequence: SequenceIr): String = SequenceIrCodec.toJson(sequence)
}
