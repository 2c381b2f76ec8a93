/*
 * Forwards each call unchanged to ItemDao, adding only insertOrUpdate, which turns an
 * insert-or-ignore into an upsert.
 */
package com.valdetra.launcher15.database

import android.util.Log
import kotlinx.coroutines.flow.Flow

class ItemRepository(private val dao: ItemDao) {
    suspend fun getItemById(id: Long): Item? {
        return dao.itemById(id)
    }

    suspend fun insertSingle(item: Item): Long {
        return dao.insertSingle(item)
    }

    suspend fun insert(vararg items: Item): List<Long> {
        return dao.insert(*items)
    }

    suspend fun update(vararg items: Item) {
        dao.update(*items)
    }

    suspend fun delete(vararg items: Item) {
        dao.delete(*items)
    }

    suspend fun itemsByContainer(container: Int): List<Item> {
        return dao.itemsByContainer(container)
    }

    fun itemsFlowByContainer(container: Int): Flow<List<Item>> {
        return dao.itemsFlowByContainer(container)
    }

    suspend fun findItemByComp(container: Int, type: Int, pkg: String, clazz: String): Item? {
        return dao.findItemByComp(container, type, pkg, clazz)
    }

    suspend fun findItemByClass(container: Int, type: Int, clazz: String): Item? {
        return dao.findItemByClass(container, type, clazz)
    }

    /**
     * Tries an insert first. A non-negative result means a new row was added. A result of -1 means
     * the primary key already exists, so the row is updated instead. For example, an already
     * stored item with id 5 gets -1 and then updates row 5. An item with a null id that is
     * inserted as row 12 has its id set to 12.
     */
    suspend fun insertOrUpdate(item: Item) {
        val resultId = dao.insertSingle(item)
        Log.e("Dao", "insertSingle $item == resultId: $resultId")
        if (resultId >= 0) {
            // insert成功
            if ((item.id ?: -1) < 0) {
                item.id = resultId.toInt()
            }
        } else {
            // update
            dao.update(item)
        }
    }

}
