/*
 * Looks up a ViewModel in a store by key, returning the stored one when it has the requested class
 * and otherwise creating one through the factory and storing it under that key.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory.Companion.VIEW_MODEL_KEY
import androidx.lifecycle.ViewModelProvider.OnRequeryFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal class ViewModelProvider(
    private val store: ViewModelStore,
    private val factory: Factory,
    private val extras: CreationExtras,
) {

    internal operator fun <T : ViewModel> get(
        modelClass: KClass<T>,
        key: String,
    ): T {
        val currentViewModel = store[key]
        // isInstance is false for null, so an empty key or an instance of another class leads to
        // creation; a reused instance is first passed to an OnRequeryFactory.
        if (modelClass.isInstance(currentViewModel)) {
            (factory as? OnRequeryFactory)?.onRequery(checkNotNull(currentViewModel))

            return currentViewModel as T
        }
        // The extras are copied, so adding the key does not alter the extras this provider holds.
        val resolvedExtras = MutableExtras(extras).also {
            it.extras[VIEW_MODEL_KEY] = key
        }
        // Factories lacking the newer create overloads throw AbstractMethodError, so creation
        // falls back to the Class-with-extras form and then to the Class-only form.
        val viewModel = try {
            factory.create(modelClass, resolvedExtras)
        } catch (_: AbstractMethodError) {
            try {
                @Suppress("DEPRECATION")
                factory.create(modelClass.java, resolvedExtras)
            } catch (_: AbstractMethodError) {
                @Suppress("DEPRECATION")
                factory.create(modelClass.java)
            }
        }
        // Replaces any previous instance under this key and clears it.
        store.put(key, viewModel)

        return viewModel
    }

}
