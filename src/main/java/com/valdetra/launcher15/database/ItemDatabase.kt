/*
 * Provides the single Room database for Item rows, stored as widget_database at schema version 1.
 */
package com.valdetra.launcher15.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Item::class], version = 1)
abstract class ItemDatabase : RoomDatabase() {
    abstract fun dao(): ItemDao

    companion object {
        @Volatile
        private var instance: ItemDatabase? = null

        fun getDatabase(context: Context): ItemDatabase {
            // The volatile read skips the lock once the database is built. The second check inside
            // synchronized stops two threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    ItemDatabase::class.java,
                    "widget_database"
                ).build().also { instance = it }
            }
        }
    }
}
