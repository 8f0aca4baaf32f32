package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Mutable [CreationExtras] container.
 */
internal class MutableExtras : CreationExtras {
    /**
     * Creates an instance of [MutableExtras] without any elements in it.
     */
    internal constructor() : this(CreationExtras.Empty)

    /**
     * Creates an instance of [MutableExtras] with [CreationExtras] entries to
     * initialize this instance.
     * @param initialExtras a [CreationExtras] to copy entries from.
     */
    internal constructor(
        initialExtras: CreationExtras
    ) : super() {
        // Copies the entries into this instance's own map, so later writes here leave
        // initialExtras unchanged.
        extras.putAll(initialExtras.extras)
    }

    /**
     * The cast is unchecked; the stored value is assumed to match the key's type.
     */
    override operator fun <T> get(
        key: CreationExtras.Key<T>
    ): T? = extras[key] as T?

}
