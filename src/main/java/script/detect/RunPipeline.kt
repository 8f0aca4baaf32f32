/*
 * Chooses which script under a project directory should run as the entry point, and returns its
 * path relative to that directory. resolveEntryFile and resolveEntryScript try these sources in
 * order: a declared UI main script from the caller or from app.json, then detectUiMainScript, and
 * finally the configured main script. detectUiMainScript follows require/execScript references out
 * from the main script, scans every .js file, and checks the package path list.
 * detectFromPackageScripts can propose a main1.js next to an encrypted main.js. The only shared
 * mutable state is seenScanKeys, which suppresses repeated scan-state logs, and every step logs
 * under the tag "RunPipeline".
 */
package script.detect

import android.util.Log
import app.runtime2.ScriptModeDetector
import app.work.db.MultiCaseFunction
import java.io.File
import java.io.FileInputStream
import org.lormerex.lormerex.script.EncryptedScriptFileHeader

/**
 * A singleton, so seenScanKeys lives for the whole process and is shared by every caller.
 */
object RunPipeline {
    /**
     * Holds the keys already logged by logScanState. It is a plain mutable set and is never
     * cleared.
     */
    val seenScanKeys = mutableSetOf<String>()
    /**
     * Group 1 captures the quoted path in require('x'), engines.execScript('x') or
     * engines.execScriptFile('x'), with an optional leading $. For example, require("./lib/ui.js")
     * yields ./lib/ui.js.
     */
    val requirePattern =
        Regex("""(?:\${'$'}?\s*engines\.(?:execScriptFile|execScript)|require)\s*\(\s*['"`]([^'"`]+)['"`]""")
    /**
     * Strategies whose main1.js results are accepted by resolveEntryScript and resolveEntryFile
     * even when the file is not on disk or in the package list.
     */
    val bootstrapStrategies =
        setOf("bootstrapChain", "bootstrapMain1Ref", "bootstrapDirectMain1", "bootstrapRef")
    /**
     * Checked together with bootstrapStrategies. A result passes only if its resolvedBy value is
     * in one of the two sets and its path is a main1.js name.
     */
    val main1Strategies =
        setOf(
            "encryptedBootstrap",
            "packageMain1Heuristic",
            "packageBootstrapMain1",
            "packageMain1Fallback",
        )

    /**
     * The final entry choice. resolvedBy records which rule produced relative.
     */
    data class Result(val relative: String, val resolvedBy: String)

    /**
     * Returned by the detection steps. resolveEntryScript turns it into a Result only after
     * re-checking it.
     */
    data class DetectedUiMainScript(
        val relative: String,
        val resolvedBy: String,
    )

    fun resolveUiMainCandidate(
        candidate: String?,
        projectDir: File,
        mainScript: String,
        packagePaths: List<String>,
    ): Result? {
        // Blank or null candidates end resolution here, so the caller moves on to the next source.
        val relative = candidate?.takeIf { it.isNotBlank() } ?: return null
        val normalized = normalizePath(relative)
        // Only candidates named main1.js are considered. For example, "ui/main1.js" passes and
        // "ui/app.js" returns null.
        if (!isMain1Script(normalized)) return null
        // A candidate found on disk (including by the file-name fallback in findScriptFile) or in
        // the package list is accepted as declared.
        if (isScriptListed(projectDir, normalized, packagePaths)) {
            return Result(normalized, "uiMainScript")
        }
        val mainFile = findScriptFile(projectDir, mainScript) ?: return null
        // A missing main1.js candidate is kept only when the main script itself looks encrypted.
        if (!isEncryptedScript(mainFile)) return null
        // Rejects the candidate when the package list is non-empty, is not just the main script,
        // and already names some main1.js. Because of the check above, that listed main1.js is a
        // different path from the candidate.
        if (packagePaths.isNotEmpty() &&
            !(packagePaths.size == 1 && pathMatches(packagePaths.first(), mainScript)) &&
            packagePaths.any { isMain1Script(it) }
        ) {
            return null
        }
        // A main script whose header marks it as a UI script is run directly, so the missing
        // candidate is dropped.
        if (ScriptModeDetector.isUiScriptByHeader(mainFile)) return null
        Log.i(
            "RunPipeline",
            "uiMainScriptAcceptedMissingOnDisk candidate=$normalized resolvedBy=uiMainScript reason=encryptedBootstrap",
        )
        // Accepted without an existing file. The "encryptedBootstrap" strategy lets
        // resolveEntryFile still return a File for it.
        return Result(normalized, "encryptedBootstrap")
    }

    fun scanRequireRefs(
        runtimeDir: File,
        projectDir: File,
    ): List<String> {
        // Relative references are read against the script's own directory. A file without a parent
        // falls back to projectDir.
        val baseDir = runtimeDir.parentFile ?: projectDir
        val text = ScriptModeDetector.readScriptText(runtimeDir)
        // Every regex match is passed to MultiCaseFunction with baseDir, projectDir and group
        // index 1, and null results are dropped.
        val refsFromText =
            requirePattern.findAll(text)
                .mapNotNull(MultiCaseFunction(baseDir, projectDir, 1))
                .toList()
        if (refsFromText.isNotEmpty()) {
            return refsFromText
        }
        // Fall back to decoding the raw bytes when the detector gave no usable text
        val utf8Text = runCatching { runtimeDir.readBytes().toString(Charsets.UTF_8) }.getOrDefault("")
        return if (utf8Text.isEmpty()) {
            emptyList()
        } else {
            requirePattern.findAll(utf8Text)
                .mapNotNull(MultiCaseFunction(baseDir, projectDir, 1))
                .toList()
        }
    }

    fun detectUiMainScript(
        projectDir: File,
        mainScript: String,
        packageScriptPaths: List<String>,
    ): DetectedUiMainScript? {
        val normalizedMain = normalizePath(mainScript)
        val mainFile = findScriptFile(projectDir, normalizedMain)
        val bootstrapRefList = mutableListOf<String>()

        // All reference walking needs a real main file. Otherwise detection skips straight to the
        // direct-reference, package and full-scan steps.
        if (mainFile != null && mainFile.isFile) {
            if (ScriptModeDetector.isUiScriptByHeader(mainFile)) {
                logScanSkip("mainHasUiPreamble", normalizedMain)
                return null
            }
            // Breadth-first walk from the main script through references that resolve to files. A
            // reference that resolves nowhere but is named main1.js counts as a hit as well.
            val chainVisited = mutableSetOf<String>()
            val chainQueue = ArrayDeque<File>()
            chainQueue.addLast(mainFile)
            var chainHit: String? = null
            while (chainQueue.isNotEmpty()) {
                val current = chainQueue.removeFirst()
                val currentRel = current.relativeTo(projectDir).invariantSeparatorsPath
                // The visited set stops scripts that reference each other from looping forever.
                // Paths are compared in their project-relative, forward-slash form.
                if (!chainVisited.add(currentRel)) continue
                // Records the visit order so logScanState can print the chain as a->b->c.
                bootstrapRefList.add(currentRel)
                // The main script is never its own hit, even if ScriptModeDetector.isUiScript
                // reports true for it.
                if (currentRel != normalizedMain && ScriptModeDetector.isUiScript(current)) {
                    chainHit = currentRel
                    break
                }
                for (ref in scanRequireRefs(current, projectDir)) {
                    // findScriptFile falls back to matching by file name, so this branch is
                    // reached only when no file with that name exists within depth 8.
                    val refFile = findScriptFile(projectDir, ref)
                    if (refFile != null && refFile.isFile) {
                        chainQueue.addLast(refFile)
                        continue
                    }
                    if (isMain1Script(ref)) {
                        chainHit = ref
                        // This break leaves only the for loop. The check after the loop then
                        // leaves the while loop.
                        break
                    }
                }
                if (chainHit != null) break
            }
            if (chainHit != null) {
                logScanResolved("bootstrapChain", chainHit, emptyList())
                return DetectedUiMainScript(chainHit, "bootstrapChain")
            }

            // Second walk over the same references, stopping at the first main1.js script
            val main1Visited = mutableSetOf<String>()
            val main1Queue = ArrayDeque<File>()
            main1Queue.addLast(mainFile)
            var main1Hit: String? = null
            while (main1Queue.isNotEmpty()) {
                val current = main1Queue.removeFirst()
                val currentRel = current.relativeTo(projectDir).invariantSeparatorsPath
                if (!main1Visited.add(currentRel)) continue
                // Adds to the log chain only the files the first walk did not reach.
                if (currentRel !in bootstrapRefList) bootstrapRefList.add(currentRel)
                if (currentRel != normalizedMain && isMain1Script(currentRel)) {
                    main1Hit = currentRel
                    break
                }
                for (ref in scanRequireRefs(current, projectDir)) {
                    val refFile = findScriptFile(projectDir, ref)
                    if (refFile != null && refFile.isFile) {
                        main1Queue.addLast(refFile)
                        continue
                    }
                    if (isMain1Script(ref)) {
                        main1Hit = ref
                        break
                    }
                }
                if (main1Hit != null) break
            }
            if (main1Hit != null) {
                logScanResolved("bootstrapMain1Ref", main1Hit, emptyList())
                return DetectedUiMainScript(main1Hit, "bootstrapMain1Ref")
            }
        } else {
            logScanSkip("mainFileMissing", normalizedMain)
        }

        val bootstrapRefs =
            if (mainFile != null) scanRequireRefs(mainFile, projectDir) else emptyList()
        bootstrapRefs.forEach { Log.i("RunPipeline", "scanBootstrapRef=$it") }
        // The first direct reference named main1.js wins, whether or not it exists on disk.
        bootstrapRefs.find { isMain1Script(it) }?.let { mainRef ->
            logScanResolved("bootstrapDirectMain1", mainRef, bootstrapRefs)
            return DetectedUiMainScript(mainRef, "bootstrapDirectMain1")
        }

        // May return a main1.js target beside an encrypted main.js before the costlier
        // full-directory scan.
        detectFromPackageScripts(normalizedMain, packageScriptPaths, mainFile, bootstrapRefs)?.let { return it }

        // Every .js file up to depth 8, except the main script, is kept as a candidate when
        // ScriptModeDetector.isUiScript accepts it.
        val scriptFiles = listScriptFiles(projectDir)
        val candidates =
            scriptFiles.mapNotNull { file ->
                val rel = file.relativeTo(projectDir).invariantSeparatorsPath
                if (rel == normalizedMain) return@mapNotNull null
                if (ScriptModeDetector.isUiScript(file)) {
                    Log.i("RunPipeline", "scanCandidate=$rel")
                    rel
                } else {
                    val preview =
                        runCatching { file.readText(Charsets.UTF_8).lines().firstOrNull()?.take(24) }
                            .getOrNull()
                            ?.takeIf { it.isNotBlank() }
                            ?: "<non-plaintext>"
                    Log.i("RunPipeline", "scanSkipReason=notUi relative=$rel preview=$preview")
                    null
                }
            }

        val resolved =
            when {
                candidates.isNotEmpty() -> {
                    // A direct reference of the main script wins if it appears among the
                    // candidates. Only an exact string match counts, in reference order.
                    val bootstrapRef = bootstrapRefs.find { it in candidates }
                    when {
                        bootstrapRef != null -> {
                            logScanResolved("bootstrapRef", bootstrapRef, bootstrapRefs)
                            bootstrapRef
                        }
                        else -> {
                            val main1Candidate =
                                candidates.find {
                                    it.endsWith("/main1.js", ignoreCase = true) ||
                                        it.equals("main1.js", ignoreCase = true)
                                }
                            if (main1Candidate != null) {
                                logScanResolved("main1Heuristic", main1Candidate, bootstrapRefs)
                                main1Candidate
                            } else {
                                // Keeps the lowest path under scanOrder, and on ties the earlier
                                // one. For example, from "lib/a.js", "scripts/ui/b.js" and
                                // "scripts/c.js" the result is "scripts/c.js": it is under
                                // scripts/ and has one slash against two.
                                candidates.reduce { best, next -> if (scanOrder(best, next) > 0) next else best }
                                    .also { logScanResolved("scanHeuristic", it, bootstrapRefs) }
                            }
                        }
                    }
                }
                else -> null
            }

        // Every outcome of the full scan is reported as "scan", whatever strategy was logged.
        // resolveEntryScript accepts "scan" only for listed paths.
        if (resolved != null) return DetectedUiMainScript(resolved, "scan")

        // Passing -1 leaves packageScriptCount out of the log line. Because of the once-per-key
        // rule, the second call below can still log with the real count.
        logScanState(projectDir, normalizedMain, bootstrapRefs, bootstrapRefList, scriptFiles, -1)
        logScanSkip("noUiCandidates", normalizedMain)

        if (packageScriptPaths.isNotEmpty()) {
            logScanState(
                projectDir,
                normalizedMain,
                bootstrapRefs,
                bootstrapRefList,
                listScriptFiles(projectDir),
                packageScriptPaths.size,
            )
            bootstrapRefs.firstOrNull { it != normalizedMain && it in packageScriptPaths && isMain1Script(it) }
                ?.let { mainRef ->
                    logScanResolved("packageBootstrapMain1", mainRef, bootstrapRefs)
                    return DetectedUiMainScript(mainRef, "packageIndex")
                }

            // The expected main1.js sits in the main script's directory. For example,
            // "scripts/main.js" gives "scripts/main1.js" and "main.js" gives "main1.js".
            val mainDir = normalizedMain.substringBeforeLast('/', "")
            val expectedMain1 = if (mainDir.isEmpty()) "main1.js" else "$mainDir/main1.js"
            packageScriptPaths.firstOrNull { it.equals(expectedMain1, ignoreCase = true) }
                ?.let { expected ->
                    logScanResolved("packageMain1Heuristic", expected, bootstrapRefs)
                    return DetectedUiMainScript(expected, "packageIndex")
                }
            packageScriptPaths.firstOrNull { isMain1Script(it) }
                ?.let { sibling ->
                    logScanResolved("packageMain1Heuristic", sibling, bootstrapRefs)
                    return DetectedUiMainScript(sibling, "packageIndex")
                }

            val bootProposal =
                packageScriptPaths
                    .filter { it != normalizedMain && isMain1Script(it) }
                    .takeIf { it.isNotEmpty() }
                    ?.reduce { best, next -> if (scanOrder(best, next) > 0) next else best }
            if (!bootProposal.isNullOrBlank()) {
                logScanResolved("packageMain1Fallback", bootProposal, bootstrapRefs)
                return DetectedUiMainScript(bootProposal, "packageIndex")
            }

            // Otherwise the first direct reference other than the main script that is also a
            // package path is taken.
            bootstrapRefs.firstOrNull { it != normalizedMain && it in packageScriptPaths }
                ?.let { mainRef ->
                    logScanResolved("packageBootstrapRef", mainRef, bootstrapRefs)
                    return DetectedUiMainScript(mainRef, "packageIndex")
                }

            val mainFile2 = findScriptFile(projectDir, normalizedMain)
            detectFromPackageScripts(normalizedMain, packageScriptPaths, mainFile2, bootstrapRefs)?.let { return it }
            logScanSkip("noPackageUiCandidate", normalizedMain)
        }

        return null
    }

    fun detectFromPackageScripts(
        mainScript: String,
        packageScriptPaths: List<String>,
        mainFile: File?,
        bootstrapRefs: List<String>,
    ): DetectedUiMainScript? {
        val normalizedMain = normalizePath(mainScript)
        // Picks one package path to test. A single entry is used as is. With no entries, the main
        // script is used if it exists. With several entries and none named main1.js, the entry
        // that pathMatches the main script is used. Any other case yields null.
        val singlePackagePath =
            when {
                packageScriptPaths.size == 1 -> packageScriptPaths.first()
                packageScriptPaths.isEmpty() && mainFile != null && mainFile.isFile -> normalizedMain
                packageScriptPaths.size > 1 && !packageScriptPaths.any { isMain1Script(it) } ->
                    packageScriptPaths.find { pathMatches(it, normalizedMain) }
                else -> null
            }
        if (singlePackagePath == null) {
            logEncryptedBootstrapSkip(
                "packageScriptCount=${packageScriptPaths.size} hasMain1=${packageScriptPaths.any { isMain1Script(it) }}",
                normalizedMain,
            )
            return null
        }
        // The chosen path must refer to the same script as the main script. For example,
        // "scripts/main.js" matches "main.js".
        if (!pathMatches(singlePackagePath, normalizedMain)) {
            logEncryptedBootstrapSkip(
                "pathMismatch package=$singlePackagePath main=$normalizedMain",
                normalizedMain,
            )
            return null
        }
        if (mainFile == null || !mainFile.isFile) {
            logEncryptedBootstrapSkip("mainFileMissing", normalizedMain)
            return null
        }
        if (ScriptModeDetector.isUiScriptByHeader(mainFile)) {
            logEncryptedBootstrapSkip("mainHasUiPreamble", normalizedMain)
            return null
        }
        // Either the main script or the package path must be named main.js, compared
        // case-insensitively.
        val isMainJs =
            normalizedMain.endsWith("/main.js", ignoreCase = true) ||
                normalizedMain.equals("main.js", ignoreCase = true) ||
                singlePackagePath.endsWith("/main.js", ignoreCase = true) ||
                singlePackagePath.equals("main.js", ignoreCase = true)
        if (!isMainJs) {
            logEncryptedBootstrapSkip("notMainJsName", normalizedMain)
            return null
        }
        // If the main script already references a main1.js, the earlier steps handle it, so no
        // target is synthesised here.
        if (bootstrapRefs.any { isMain1Script(it) }) {
            logEncryptedBootstrapSkip("bootstrapRefsAlreadyHaveMain1", normalizedMain)
            return null
        }
        val encryptedMain = isEncryptedScript(mainFile)
        if (!encryptedMain) {
            // A plaintext main script with references is a normal script and is not treated as a
            // bootstrap.
            if (bootstrapRefs.isNotEmpty()) {
                logEncryptedBootstrapSkip("plaintextWithBootstrapRefs", normalizedMain)
                return null
            }
            // A mostly readable plaintext main script is not treated as an encrypted bootstrap
            val plain = ScriptModeDetector.readScriptText(mainFile)
            val readable =
                plain.isNotBlank() && plain.count { it in ' '..'~' || it == '\n' || it == '\r' || it == '\t' }.toDouble() / plain.length >= 0.7
            if (readable) {
                logEncryptedBootstrapSkip("plaintextReadableProbe", normalizedMain)
                return null
            }
        }
        // The target is main1.js in the package path's directory, whether or not that file exists.
        val dir = normalizePath(singlePackagePath).substringBeforeLast('/', "")
        val mainTarget = if (dir.isEmpty()) "main1.js" else "$dir/main1.js"
        // Both strategies are in the accepted sets, so resolveEntryScript keeps this main1.js
        // target even when it is missing.
        val strategy = if (encryptedMain) "encryptedBootstrap" else "bootstrapDirectMain1"
        logScanResolved(strategy, mainTarget, emptyList())
        return DetectedUiMainScript(mainTarget, strategy)
    }

    /**
     * Matches only a bare "main1.js" or a final segment of exactly main1.js, in any case.
     * "src/MAIN1.JS" matches and "src/xmain1.js" does not.
     */
    fun isMain1Script(relative: String): Boolean =
        relative.endsWith("/main1.js", ignoreCase = true) || relative.equals("main1.js", ignoreCase = true)

    fun isScriptListed(
        projectDir: File,
        relative: String,
        packageScriptPaths: List<String>,
    ): Boolean {
        // Because findScriptFile falls back to a name search, any file with the same name anywhere
        // within depth 8 makes the path count as listed.
        val file = findScriptFile(projectDir, relative)
        if (file != null && file.isFile) return true
        // The package list match is exact apart from letter case. Paths are not normalized here.
        return packageScriptPaths.any { it.equals(relative, ignoreCase = true) }
    }

    /**
     * Includes projectDir itself and up to 8 levels below it. Only regular files with a .js
     * extension in any case are kept.
     */
    fun listScriptFiles(projectDir: File): List<File> =
        projectDir.walk()
            .maxDepth(8)
            .filter { it.isFile && it.extension.equals("js", ignoreCase = true) }
            .toList()

    fun listScriptPaths(projectDir: File): List<String> =
        listScriptFiles(projectDir)
            .map { it.relativeTo(projectDir).invariantSeparatorsPath }
            .distinct()

    fun logEncryptedBootstrapSkip(
        reason: String,
        mainScript: String,
    ) {
        Log.i("RunPipeline", "encryptedBootstrapSkip reason=$reason mainScript=$mainScript")
    }

    fun logScanState(
        projectDir: File,
        mainScript: String,
        bootstrapRef: List<String>,
        chainVisited: List<String>,
        projectFiles: List<File>,
        packageScriptCount: Int,
    ) {
        // Each scan state is logged only once per process
        val logKey = "${projectDir.absolutePath}|$mainScript|$packageScriptCount|${projectFiles.size}"
        // The key ignores the reference lists, so calls that differ only in references are logged
        // once.
        if (logKey in seenScanKeys) return
        seenScanKeys.add(logKey)
        // Only the last 12 relative paths of the walk are printed, which keeps the log line short
        // for large projects.
        val sample = projectFiles.map { it.relativeTo(projectDir).invariantSeparatorsPath }.takeLast(12).joinToString(",")
        Log.i(
            "RunPipeline",
            "scanRoot=${projectDir.absolutePath} scanFileCount=${projectFiles.size} mainScript=$mainScript${
                if (packageScriptCount >= 0) " packageScriptCount=$packageScriptCount" else ""
            }",
        )
        Log.i("RunPipeline", "scanFilesSample=$sample")
        val chain = chainVisited.joinToString("->").ifBlank { "<empty>" }
        val refs = bootstrapRef.joinToString(",").ifBlank { "<empty>" }
        Log.i("RunPipeline", "bootstrapChain=$chain bootstrapRefs=$refs")
    }

    fun logScanResolved(
        strategy: String,
        relative: String,
        bootstrapRef: List<String>,
    ) {
        val refSuffix = if (bootstrapRef.isEmpty()) "" else " bootstrapRef=${bootstrapRef.joinToString(",")}"
        Log.i("RunPipeline", "scanResolved=$relative strategy=$strategy$refSuffix")
    }

    fun logScanSkip(
        reason: String,
        mainScript: String,
    ) {
        Log.i("RunPipeline", "scanSkipReason=$reason mainScript=$mainScript")
    }

    fun isEncryptedScript(file: File): Boolean {
        // Magic bytes 0x77 0x01 at the start of the file
        val byHeader =
            runCatching {
                // Each probe opens its own stream and closes it through use. A single read call
                // may return fewer bytes than the buffer holds.
                FileInputStream(file).use { input ->
                    val buffer = ByteArray(4)
                    val read = input.read(buffer)
                    // A file of fewer than 2 bytes never passes this check.
                    read >= 2 && buffer[0] == 0x77.toByte() && buffer[1] == 0x01.toByte()
                }
            }.getOrDefault(false)
        if (byHeader) return true
        val byValidFile =
            runCatching {
                FileInputStream(file).use { input ->
                    val buffer = ByteArray(8)
                    val read = input.read(buffer)
                    // Short files skip the header validator and go straight to the printable-byte
                    // probe.
                    if (read < 8) return@use false
                    val header = EncryptedScriptFileHeader
                    // Reaches the Kotlin object's INSTANCE and calls isValidFile on the first 8
                    // bytes through reflection. Any exception, such as a missing method or a
                    // failed cast, ends as false through getOrDefault.
                    val instance = header.javaClass.getField("INSTANCE").get(null)
                    val method =
                        header.javaClass.getMethod("isValidFile", ByteArray::class.java)
                    method.invoke(instance, buffer) as Boolean
                }
            }.getOrDefault(false)
        if (byValidFile) return true
        // Treat the file as encrypted when too few of its first bytes are printable
        val headProbe =
            runCatching {
                FileInputStream(file).use { input ->
                    val buffer = ByteArray(64)
                    val read = input.read(buffer)
                    // The buffer is trimmed to the bytes actually read, so the ratio below counts
                    // only real bytes.
                    if (read <= 0) byteArrayOf() else buffer.copyOf(read)
                }
            }.getOrDefault(ByteArray(0))
        // Files shorter than 16 bytes fail all three probes and are reported as not encrypted.
        if (headProbe.size >= 16) {
            val readableRatio =
                headProbe.count { b ->
                    val v = b.toInt() and 0xff
                    v in 32..126 || v == 9 || v == 10 || v == 13
                }.toDouble() / headProbe.size
            // For example, 64 bytes with 30 printable gives about 0.47, which is below 0.55, so
            // the file is treated as encrypted.
            if (readableRatio < 0.55) return true
        }
        return false
    }

    /**
     * Converts backslashes to slashes and trims slashes at both ends. For example,
     * "\scripts\main.js/" becomes "scripts/main.js". Inner empty segments are not touched.
     */
    fun normalizePath(path: String): String = path.replace('\\', '/').trim('/')

    fun pathMatches(
        left: String,
        right: String,
    ): Boolean {
        val normLeft = normalizePath(left)
        val normRight = normalizePath(right)
        // Equal paths ignoring case match outright.
        if (normLeft.equals(normRight, ignoreCase = true)) return true
        val leftName = normLeft.substringAfterLast('/', normLeft)
        val rightName = normRight.substringAfterLast('/', normRight)
        if (!leftName.equals(rightName, ignoreCase = true)) return false
        // With equal file names, the paths match when either side is a bare name or one ends with
        // "/" plus the other. For example, "a/main.js" and "main.js" match, but "a/main.js" and
        // "b/main.js" do not.
        return normLeft.equals(leftName, ignoreCase = true) ||
            normRight.equals(rightName, ignoreCase = true) ||
            normLeft.endsWith("/$normRight", ignoreCase = true) ||
            normRight.endsWith("/$normLeft", ignoreCase = true)
    }

    fun findScriptFile(
        projectDir: File,
        relative: String,
    ): File? {
        // Tries three lookups in order: the direct child path, then a walked .js file whose
        // relative path equals the argument exactly (case-sensitive, forward slashes), then the
        // first file of any extension with the same name ignoring case.
        val direct = File(projectDir, relative)
        if (direct.isFile) return direct
        projectDir.walk()
            .maxDepth(8)
            .firstOrNull { file ->
                file.isFile &&
                    file.extension.equals("js", ignoreCase = true) &&
                    file.relativeTo(projectDir).invariantSeparatorsPath == relative
            }
            ?.let { return it }
        val name = relative.substringAfterLast('/', relative)
        // A path ending in "/" has a blank name, so no name search is made.
        if (name.isBlank()) return null
        projectDir.walk()
            .maxDepth(8)
            .firstOrNull { file -> file.isFile && file.name.equals(name, ignoreCase = true) }
            ?.let { return it }
        return null
    }

    /**
     * Delegates unchanged, with the same three-step lookup.
     */
    fun findRelativeFile(
        projectDir: File,
        relative: String,
    ): File? = findScriptFile(projectDir, relative)

    fun readAppJsonValue(
        projectDir: File,
        key: String,
    ): String? {
        val appJson = File(projectDir, "app.json")
        if (!appJson.isFile) return null
        return runCatching {
            val text = appJson.readText(Charsets.UTF_8)
            // Returns the first "key": "string" pair anywhere in the text. A non-string value, a
            // missing file or a read error gives null.
            val pattern = Regex("\"$key\"\\s*:\\s*\"([^\"]+)\"")
            pattern.find(text)?.groupValues?.get(1)
        }.getOrNull()
    }

    fun resolveMainScript(projectDir: File): String {
        val configured = readAppJsonValue(projectDir, "mainScript")
        // The configured value is normalized. The fallbacks below are already relative with
        // forward slashes.
        if (!configured.isNullOrBlank()) return normalizePath(configured)
        val defaultEntry = "scripts/main.js"
        if (File(projectDir, defaultEntry).isFile) return defaultEntry
        projectDir.walk()
            .maxDepth(8)
            .firstOrNull { it.isFile && it.extension.equals("js", ignoreCase = true) }
            ?.let { return it.relativeTo(projectDir).invariantSeparatorsPath }
        // Returned even when scripts/main.js does not exist, so callers always get a non-empty
        // path.
        return defaultEntry
    }

    fun resolveEntryScript(
        uiMainScript: String?,
        runtimeDir: File,
        mainScript: String,
        packageScriptPaths: List<String>,
    ): Result {
        val normalizedMain = normalizePath(mainScript)
        // Order of precedence: the caller's uiMainScript (listed, then missing-but-encrypted),
        // then app.json's uiMainScript (same two checks), then detection, and last the main
        // script.
        resolveDeclaredUiMain(runtimeDir, uiMainScript, packageScriptPaths)?.let { return it }
        resolveUiMainCandidate(uiMainScript, runtimeDir, normalizedMain, packageScriptPaths)?.let { return it }

        val uiMainFromConfig = readAppJsonValue(runtimeDir, "uiMainScript")
        if (!uiMainFromConfig.isNullOrBlank()) {
            resolveDeclaredUiMain(runtimeDir, uiMainFromConfig, packageScriptPaths)?.let { return it }
            resolveUiMainCandidate(uiMainFromConfig, runtimeDir, normalizedMain, packageScriptPaths)?.let { return it }
        }

        detectUiMainScript(runtimeDir, normalizedMain, packageScriptPaths)?.let { detected ->
            val strategy = detected.resolvedBy.ifBlank { "scan" }
            // && binds tighter than ||. The check is therefore "listed" OR "bootstrap/main1
            // strategy with a main1.js name". "scan" and "packageIndex" results pass only when
            // listed.
            if (
                isScriptListed(runtimeDir, detected.relative, packageScriptPaths) ||
                (strategy in bootstrapStrategies || strategy in main1Strategies) &&
                isMain1Script(detected.relative)
            ) {
                return Result(detected.relative, strategy)
            }
            Log.i(
                "RunPipeline",
                "scanResolvedSkipped relative=${detected.relative} strategy=$strategy reason=notOnDiskOrInPackage",
            )
        }

        // The final fallback. resolveEntryFile treats this result as "nothing better found".
        return Result(normalizedMain, "mainScript")
    }

    fun resolveDeclaredUiMain(
        projectDir: File,
        candidate: String?,
        packageScriptPaths: List<String>,
    ): Result? {
        val relative = candidate?.takeIf { it.isNotBlank() } ?: return null
        // The existence check uses the raw candidate. Only the returned path is normalized.
        if (isScriptListed(projectDir, relative, packageScriptPaths)) {
            return Result(normalizePath(relative), "uiMainScript")
        }
        Log.i("RunPipeline", "uiMainScriptMissing fallback=mainScript candidate=$relative resolvedBy=uiMainScript")
        return null
    }

    fun resolveEntryFile(
        projectDir: File,
        mainScript: String,
        packageScriptPaths: List<String>,
    ): File? {
        val normalizedMain = normalizePath(mainScript)
        // With no package list, every .js path under the project stands in as the list for the
        // listed checks.
        val listed = if (packageScriptPaths.isEmpty()) listScriptPaths(projectDir) else packageScriptPaths
        val resolved =
            resolveEntryScript(readAppJsonValue(projectDir, "uiMainScript"), projectDir, normalizedMain, listed)
        // A null result means "run the main script". The same happens when a rule picks the main
        // script's own path.
        if (resolved.relative == normalizedMain) return null
        val resolvedFile = findScriptFile(projectDir, resolved.relative)
        if (resolvedFile != null && resolvedFile.isFile) return resolvedFile
        if ((resolved.resolvedBy in bootstrapStrategies || resolved.resolvedBy in main1Strategies) &&
            isMain1Script(resolved.relative)
        ) {
            // Returns a File for an accepted main1.js target even though it is not on disk.
            return File(projectDir, resolved.relative)
        }
        return null
    }

    // Prefers paths under scripts/, then fewer directory levels, then shorter paths, then name order
    fun scanOrder(
        lhs: String,
        rhs: String,
    ): Int =
        compareValues(!lhs.startsWith("scripts/"), !rhs.startsWith("scripts/"))
            .ifZero { compareValues(lhs.count { it == '/' }, rhs.count { it == '/' }) }
            .ifZero { compareValues(lhs.length, rhs.length) }
            .ifZero { compareValues(lhs, rhs) }

    /**
     * Tie-breakers run lazily: next is evaluated only when the earlier comparison is zero.
     */
    fun Int.ifZero(next: () -> Int): Int = if (this != 0) this else next()

}
