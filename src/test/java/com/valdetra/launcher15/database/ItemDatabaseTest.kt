package com.valdetra.launcher15.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The dock, navigation bar and vertical dock keep their items through ItemRepository on the Room
 * pair ItemDatabase_Impl / ItemDao_Impl.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemDatabaseTest {

    @Test
    fun insertOrUpdateThenItemsByContainer() = runBlocking(Dispatchers.IO) {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val repository = ItemRepository(ItemDatabase.getDatabase(context).dao())
        val container = 41
        val item = Item().apply {
            this.container = container
            position = 1
            pkg = "com.example.music"
            clz = "com.example.music.Main"
            type = 2
        }
        val other = Item().apply {
            this.container = container
            position = 0
            pkg = "com.example.maps"
            clz = "com.example.maps.Main"
            type = 2
        }

        // New rows take their generated ids; saving a known row again updates it in place.
        repository.insertOrUpdate(item)
        repository.insertOrUpdate(other)
        item.position = 2
        repository.insertOrUpdate(item)

        val saved = repository.itemsByContainer(container)
        assertEquals(listOf(other, item), saved)
        assertEquals(listOf(other.id, item.id), saved.map { it.id })
        assertEquals(listOf(0, 2), saved.map { it.position })
    }
}
