/*
 * Builds a script that runs on-device OCR over numbered image files and writes a single JSON
 * result file, then turns that file's text back into a typed Result. The caller passes images and
 * an output path to buildScript, runs the script elsewhere, reads the file and hands its text to
 * parseResult. The private Raw types mirror the JSON keys the script writes, and parseResult
 * filters them into ScreenshotRefs.OcrLine values.
 */
package com.garroro.app.data.explore

object NoteOcrHelper {

    private val gson = com.google.gson.Gson()

    /**
     * ord is copied into each detected line as imageOrd, and parseResult drops lines whose
     * imageOrd is below 1, so ords should start at 1.
     */
    data class InputImage(val ord: Int, val absolutePath: String)

    data class Result(
        val status: String,                       // ok / plugin_unavailable / failed / missing
        val lines: List<ScreenshotRefs.OcrLine>,
        val message: String?,
        val elapsedMs: Long
    )

    /**
     * Fields match the keys writeResult emits; a line missing an int key is read by Gson as 0,
     * which for imageOrd means the line is later dropped.
     */
    private data class RawLine(
        @field:com.google.gson.annotations.SerializedName("imageOrd") val imageOrd: Int,
        @field:com.google.gson.annotations.SerializedName("text") val text: String?,
        @field:com.google.gson.annotations.SerializedName("left") val left: Int,
        @field:com.google.gson.annotations.SerializedName("top") val top: Int,
        @field:com.google.gson.annotations.SerializedName("right") val right: Int,
        @field:com.google.gson.annotations.SerializedName("bottom") val bottom: Int
    )

    /**
     * Every field is nullable, so a file that lacks any key still parses, and parseResult supplies
     * the defaults.
     */
    private data class RawResult(
        @field:com.google.gson.annotations.SerializedName("status") val status: String?,
        @field:com.google.gson.annotations.SerializedName("message") val message: String?,
        @field:com.google.gson.annotations.SerializedName("elapsedMs") val elapsedMs: Long?,
        @field:com.google.gson.annotations.SerializedName("lines") val lines: List<RawLine>?
    )

    /**
     * 生成 OCR 的 :script 源码——受信域批处理：
     *   1) plugins.load('org.lormerex.autojspro.plugin.mlkit.ocr') 后用无参构造 new 出 OCR；
     *      不可用（加载抛错/null）就以 status=plugin_unavailable 写结果，不崩；
     *   2) 逐张 images.read(path) → ocr.detect(img) → 逐块{imageOrd, text, bounds.left/top/right/bottom}
     *      组成 lines；img.recycle() + ocr.release() 收尾；整个过程 try/catch；
     *   3) 结果写到 OUT：手拼 {"status","message","elapsedMs","lines":[...]} JSON。
     * @param images 待识图片（序号 ord + 绝对路径）
     * @param outPath 结果文件绝对路径；脚本只写它
     */
    fun buildScript(images: ArrayList<InputImage>, outPath: String): String {
        // Each image becomes a JS object literal; for example, ord 1 and path /x/a'b.png give
        // {ord:1,path:'/x/a\'b.png'}.
        val imagesJs = images.joinToString(",\n  ") { img ->
            "{ord:${img.ord},path:'${escapeJs(img.absolutePath)}'}"
        }
        // In the script, a load that throws or returns nothing yields plugin_unavailable, and an
        // unreadable image is skipped without adding a line. Any exception during detection
        // discards all lines gathered so far and writes failed with the error text. The '$'
        // expression keeps a literal dollar sign in the raw string.
        return """
// 智流 M2 笔记 OCR（宿主生成，勿手改）：:script 受信域批处理 MLKit OCR。
var OUT = '${escapeJs(outPath)}';
var IMAGES = [
  $imagesJs
];
var TAG = 'zhiliu-probe';

function plog(s) {
  try { android.util.Log.i(TAG, '[note_ocr] ' + String(s)); } catch (e) { }
}

function esc(s) {
  var str = String(s);
  var out = '';
  for (var i = 0; i < str.length; i++) {
    var c = str.charAt(i);
    var code = str.charCodeAt(i);
    if (c === '"') { out += '\\"'; }
    else if (c === '\\') { out += '\\\\'; }
    else if (c === '\n') { out += '\\n'; }
    else if (c === '\r') { out += '\\r'; }
    else if (c === '\t') { out += '\\t'; }
    else if (code < 32) { out += '\\u' + ('000' + code.toString(16)).slice(-4); }
    else { out += c; }
  }
  return '"' + out + '"';
}

function writeResult(status, message, lines, ms) {
  try {
    var parts = [];
    for (var i = 0; i < lines.length; i++) {
      var l = lines[i];
      parts.push('{"imageOrd":' + l.imageOrd + ',"text":' + esc(l.text) +
        ',"left":' + l.left + ',"top":' + l.top + ',"right":' + l.right + ',"bottom":' + l.bottom + '}');
    }
    var json = '{"status":' + esc(status) + ',"message":' +
      (message === null ? 'null' : esc(message)) + ',"elapsedMs":' + ms +
      ',"lines":[' + parts.join(',') + ']}';
    var fw = new java.io.FileWriter(OUT, false);
    fw.write(json);
    fw.close();
  } catch (e) { plog('NOTE_OCR writeResult failed: ' + e); }
}

var t0 = Date.now();
plog('NOTE_OCR begin n=' + IMAGES.length);
var loaded = null;
try {
  loaded = ${'$'}plugins.load('org.lormerex.autojspro.plugin.mlkit.ocr');
} catch (eLoad) {
  plog('NOTE_OCR plugin load failed: ' + eLoad);
}
if (!loaded) {
  writeResult('plugin_unavailable', 'MLKit OCR 插件不可用（未安装或未缓存）', [], Date.now() - t0);
  plog('NOTE_OCR plugin_unavailable');
} else {
  try {
    var ocr = new loaded();
    var lines = [];
    for (var i = 0; i < IMAGES.length; i++) {
      var img = images.read(IMAGES[i].path);
      if (!img) { plog('NOTE_OCR image missing: ' + IMAGES[i].path); continue; }
      var blocks = ocr.detect(img);
      if (blocks) {
        for (var j = 0; j < blocks.length; j++) {
          var b = blocks[j];
          var bd = b.bounds;
          lines.push({
            imageOrd: IMAGES[i].ord,
            text: String(b.text),
            left: bd ? bd.left : 0,
            top: bd ? bd.top : 0,
            right: bd ? bd.right : 0,
            bottom: bd ? bd.bottom : 0
          });
        }
      }
      try { img.recycle(); } catch (e2) { }
    }
    try { ocr.release(); } catch (e3) { }
    writeResult('ok', null, lines, Date.now() - t0);
    plog('NOTE_OCR ok n=' + lines.length + ' ms=' + (Date.now() - t0));
  } catch (e) {
    try { if (img) { img.recycle(); } } catch (e4) { }
    try { if (ocr) { ocr.release(); } } catch (e5) { }
    writeResult('failed', String(e), [], Date.now() - t0);
    plog('NOTE_OCR failed: ' + e);
  }
}
""".trimIndent()
    }

    /**
     * Escapes text for a single-quoted JS literal; backslashes are doubled first so the
     * backslashes added for quotes and newlines are not doubled again.
     */
    private fun escapeJs(s: String): String =
        s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    /** 结果文件读出 → Result；读不到/解析失败都返回明确 status，绝不抛 */
    fun parseResult(readBack: String?): Result {
        // A null or blank read maps to missing rather than failed.
        if (readBack.isNullOrBlank()) {
            return missingResult("OCR 结果文件为空")
        }
        // Gson returns null for the JSON literal null, and runCatching turns a syntax error into
        // null, so both cases end as failed with elapsedMs 0.
        val raw = runCatching { gson.fromJson(readBack, RawResult::class.java) }.getOrNull()
            ?: return Result("failed", emptyList(), "OCR 结果 JSON 解析失败", 0L)
        // A blank status string is treated the same as an absent one.
        val status = raw.status?.takeIf { it.isBlank().not() } ?: "failed"
        val lines = raw.lines.orEmpty()
            .mapNotNull { line ->
                val text = line.text?.trim().orEmpty()
                // Text is trimmed before this check, so a block of only spaces is dropped; for
                // example, {imageOrd:2,text:' b '} becomes a line with text b, while a line with
                // imageOrd 0 is removed.
                if (text.isEmpty() || line.imageOrd < 1) {
                    null
                } else {
                    ScreenshotRefs.OcrLine(
                        imageOrd = line.imageOrd,
                        text = text,
                        left = line.left,
                        top = line.top,
                        right = line.right,
                        bottom = line.bottom
                    )
                }
            }
        // A missing elapsedMs becomes 0, and message passes through unchanged, null included.
        return Result(status, lines, raw.message, raw.elapsedMs ?: 0L)
    }

    /** status=missing 的占位结果 */
    fun missingResult(message: String): Result =
        Result("missing", emptyList(), message, 0L)
}
