/*
 * Represents one launcher entry stored as a row of the Room table app_item. Each entry is
 * identified by package, class, type, custom type and data class, and placed by container and
 * position. The companion holds the column names used by the annotations, and the indexed columns
 * include those the DAO filters and sorts on. Equality ignores placement, flags and row id.
 */
package com.valdetra.launcher15.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "app_item", indices = [Index(value = ["container"]), Index(value = ["pkg"]), Index(value = ["class"]), Index(value = ["type"]), Index(value = ["position"])])
open class Item {

    companion object {
        const val ID = "_id"
        const val CONTAINER = "container"
        const val POSITION = "position"
        const val CLAZZ = "class"
        const val PACKAGE = "package"
        const val TYPE = "type"

        const val CUSTOM_TYPE = "custom_type"

        const val VISIBILITY = "visibility"

        const val FIXED = "fixed"

        const val DATA_CLASS = "data_class"
    }

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Int? = null
    /**
     * Both default to -1 until the item is placed; DAO queries filter on container and sort on
     * position.
     */
    var container: Int = -1
    var position: Int = -1

    @ColumnInfo(name = CLAZZ)
    var clz: String = ""

    var pkg: String = ""
    var type: Int = 0

    @ColumnInfo(name = CUSTOM_TYPE)
    var customType: Int = 0

    @ColumnInfo(name = VISIBILITY)
    var visibility: Boolean = true

    @ColumnInfo(name = FIXED)
    var fixed: Boolean = false

    @ColumnInfo(name = DATA_CLASS)
    var dataClazz: String = ""

    /**
     * Overwrites every field, including id, so the receiver then updates or deletes the same row
     * as the source.
     */
    fun copy(item: Item) {
        id = item.id
        container = item.container
        position = item.position
        clz = item.clz
        pkg = item.pkg
        type = item.type
        customType = item.customType
        visibility = item.visibility
        fixed = item.fixed
        dataClazz = item.dataClazz
    }


    /**
     * Sums the hashes of the fields equals compares, except dataClazz, so two items that are equal
     * produce the same hash.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode() + pkg.hashCode() + clz.hashCode() + type.hashCode() + customType.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other is Item) {
            return this.clz == other.clz && this.pkg == other.pkg && this.type == other.type && this.customType == other.customType && this.dataClazz == other.dataClazz
        }
        return super.equals(other)
    }

    override fun toString(): String {
        return "Item:[ id = $id, type = $type, container = $container, position = $position, pkg = $pkg, clz = $clz, dataClazz = $dataClazz, customType = $customType, visibility = $visibility, fixed = $fixed ]"
    }

}
