/*
 * Turns a script's npm require calls into loader calls. Every distinct package it names is first
 * validated, checked against the resolver's blacklist and fetched. Only when all of them succeed
 * is each matching require rewritten and the loader script prepended.
 */
package com.garroro.app.domain.agent.npm

import java.util.regex.Pattern

class NpmScriptRewriter(private val sources: NpmSourceResolver) {

    fun resolveScript(script: String): Result<String> {
        // The set keeps insertion order, so a package required several times is checked and
        // rewritten once, in first-seen order.
        val names = linkedSetOf<String>()

        NpmBridgeScripts.REQUIRE_PATTERN
            .findAll(script)
            .mapNotNull { it.groupValues.getOrNull(1)?.trim()?.takeIf(String::isNotBlank) }
            .forEach(names::add)

        names.forEach { name ->
            val packageName = NpmPackageNameParser.parse(name)
                ?: return Result.failure(NpmException("METADATA", "非法 npm 包名", null))
            val rootPackageName = packageName.name
            val blacklistReason = sources.findBlacklistReason(rootPackageName)
            // The error code is BLACKLIST only when the reason text contains the blacklist marker;
            // any other reason is reported as METADATA.
            if (blacklistReason != null) {
                return Result.failure(
                    NpmException(
                        if (blacklistReason.contains("黑名单")) "BLACKLIST" else "METADATA",
                        blacklistReason,
                        null
                    )
                )
            }
            // A return inside these inline forEach lambdas exits resolveScript itself, so the
            // first failure ends the call before anything is rewritten.
            sources.fetchPackage(rootPackageName).onFailure { throwable ->
                return Result.failure(throwable)
            }
        }

        var rewritten = script
        names.forEach { name ->
            val literalPattern = Pattern.quote(name)
            // Double-quoted script string literal of the package name
            val literal = StringBuilder("\"")
            for (ch in name) {
                when (ch) {
                    '"' -> literal.append("\\\"")
                    '\\' -> literal.append("\\\\")
                    else -> literal.append(ch)
                }
            }
            literal.append('"')
            // The pattern accepts either quote style and surrounding whitespace, so require(
            // 'npm:lodash' ) becomes __npmLoad("lodash").
            rewritten = Pattern
                .compile("require\\s*\\(\\s*['\"]npm:$literalPattern['\"]\\s*\\)")
                .matcher(rewritten)
                .replaceAll("__npmLoad($literal)")
        }

        return Result.success(NpmBridgeScripts.LOADER_SCRIPT + rewritten)
    }
}
