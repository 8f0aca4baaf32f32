package agent.tools

/** note_parse asks the MLKit OCR plugin diagnosis of [OcrPluginChecker] for image notes. */
typealias NoteParseOcrCoordinator = OcrPluginChecker
