package app.adapter

/** Matches the APK-parse cache keys ("path|size|mtime") of one package's `<package>.apk` files. */
class PluginKeyFilter(private val packageName: String, private val kind: Int) {
    operator fun invoke(key: Any?): Boolean =
        (key as? String)?.substringBefore('|')?.endsWith("/$packageName.apk") == true
}
