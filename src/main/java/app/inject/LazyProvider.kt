package app.inject

/** The licence code's name for Dagger's lazy provider (`H6.a_2` in the R8 build). */
typealias LazyProvider<T> = dagger.Lazy<T>
