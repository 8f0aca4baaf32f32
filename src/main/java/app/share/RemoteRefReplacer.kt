/*
 * Acts as a replacement function for Regex.replace. Each matched literal is moved into a "secret"
 * SoulFragment appended to bindings, and the match becomes a $remote.get call carrying the
 * fragment id. The shared counter numbers matches across calls, so one counter and one list must
 * serve a whole replacement pass.
 */
package app.share

import app.share.ScriptExtractor as SoulSplitter
import java.util.concurrent.atomic.AtomicInteger

class RemoteRefReplacer(
    val namespace: String,
    val baseName: String,
    val counter: AtomicInteger,
    val bindings: ArrayList<SoulSplitter.SoulFragment>,
) : (MatchResult) -> String {
    override fun invoke(m: MatchResult): String {
        val literal = m.value
        val idx = counter.get()
        val varName = "${baseName}_c$idx"
        val fragId = SoulSplitter.deriveFragmentId(counter.getAndIncrement(), namespace, varName)
        val frag = SoulSplitter.SoulFragment(
            id = fragId,
            kind = "secret",
            name = baseName + "__lit",
            path = namespace,
            body = literal,
        )
        bindings.add(frag)
        return "\$remote.get(\"$fragId\")"
    }
}
