/*
 * Wraps ItemRepository for the UI layer by running every repository call in a coroutine on
 * ioScope. Write methods return the launched Job, while lookups pass their results to callbacks
 * after switching to uiScope.
 */
package com.valdetra.launcher15.database

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ioScope
import androidx.lifecycle.uiScope
import kotlinx.coroutines.launch

class ItemModel(private val repository: ItemRepository) : ViewModel() {
    fun insert(vararg items: Item) = ioScope.launch {
        repository.insert(*items)
    }

    /**
     * Takes the first id returned for the inserted row and reloads the item by that id. An empty
     * id result reports null. This callback runs inside the io coroutine, not on uiScope.
     */
    fun insertWithAction(item: Item, callback: (Item?) -> Unit) = ioScope.launch {
        val id = repository.insert(item).firstOrNull()
        if (id == null) {
            callback(null)
            return@launch
        }
        callback(repository.getItemById(id))
    }

    fun update(vararg items: Item) = ioScope.launch {
        repository.update(*items)
    }

    fun delete(vararg items: Item) = ioScope.launch {
        repository.delete(*items)
    }

    fun queryWidgetBy(container: Int, callback: (List<Item>) -> Unit) = ioScope.launch {
        val list = repository.itemsByContainer(container)
        uiScope.launch {
            callback(list)
        }
    }

    fun findItemByComp(
        container: Int,
        type: Int,
        pkg: String,
        clazz: String,
        callback: (Item) -> Unit
    ) {
        ioScope.launch {
            val item = repository.findItemByComp(container, type, pkg, clazz)
            // When nothing matches, the callback is never invoked, so callers get no signal of a
            // miss.
            if (null != item) {
                uiScope.launch {
                    callback(item)
                }
            }
        }
    }

    fun findItemByClass(
        container: Int,
        type: Int,
        clazz: String,
        callback: (Item) -> Unit
    ) {
        ioScope.launch {
            val item = repository.findItemByClass(container, type, clazz)
            // As with findItemByComp, a miss skips the callback entirely.
            if (null != item) {
                uiScope.launch {
                    callback(item)
                }
            }
        }
    }

    fun insertOrUpdate(item: Item) = ioScope.launch {
        repository.insertOrUpdate(item)
    }
}
