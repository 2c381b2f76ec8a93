/*
 * Declares the Room queries over app_item that ItemRepository wraps: lookup by key, inserts that
 * skip conflicting rows, key-based update and delete, and per-container listings sorted by
 * position.
 */
package com.valdetra.launcher15.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ItemDao {
    @Query("SELECT * FROM app_item WHERE _id = :id limit 1")
    fun itemById(id: Long): Item?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertSingle(item: Item): Long

    /**
     * With IGNORE, the returned row id is -1 for any item whose primary key already exists, and
     * that row is left unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg items: Item): List<Long>

    @Update
    fun update(vararg items: Item)

    @Delete
    fun delete(vararg items: Item)

    @Query("SELECT * FROM app_item WHERE container = :container ORDER BY position")
    fun itemsByContainer(container: Int): List<Item>

    /**
     * Returns the same rows as itemsByContainer, but the Flow emits again whenever app_item
     * changes.
     */
    @Query("SELECT * FROM app_item WHERE container = :container ORDER BY position")
    fun itemsFlowByContainer(container: Int): Flow<List<Item>>

    @Query("SELECT * FROM app_item WHERE container = :container and type = :type and pkg = :pkg and class = :clazz limit 1")
    fun findItemByComp(container: Int, type: Int, pkg: String, clazz: String): Item?

    @Query("SELECT * FROM app_item WHERE container = :container and type = :type and class = :clazz limit 1")
    fun findItemByClass(container: Int, type: Int, clazz: String): Item?
}
