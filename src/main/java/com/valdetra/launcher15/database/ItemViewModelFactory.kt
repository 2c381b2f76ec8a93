/*
 * Supplies ViewModelProvider with ItemModel instances, each built around the repository passed in
 * at construction.
 */
package com.valdetra.launcher15.database

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the ItemModel that ICarLauncher keeps, bound to the app's ItemRepository.
 */
class ItemViewModelFactory(private val repository: ItemRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts ItemModel or any of its supertypes, such as ViewModel itself; any other class
        // makes create throw.
        if (modelClass.isAssignableFrom(ItemModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ItemModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
