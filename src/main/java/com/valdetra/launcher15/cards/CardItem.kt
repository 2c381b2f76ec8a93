/*
 * Describes one launcher card by its class name and optional component, with display order,
 * weight, title and icon, and fragmentClazz resolves the class name to a Fragment class.
 */
package com.valdetra.launcher15.cards

import android.content.ComponentName
import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import com.valdetra.launcher15.database.Item

class CardItem(
    val clazz: String,
    var displayIndex: Int = -1,
    var componentName: ComponentName? = null,
    var weight: Float = 1.0F
) : Item() {
    var title: String = ""
    /**
     * The drawable is marked transient, so serializers that honor the JVM modifier skip it.
     */
    @Transient var mIcon: Drawable? = null

    override fun toString(): String {
        return "CardItem: [clazz: $clazz, displayIndex: $displayIndex, weight: $weight" +
                ", componentName: $componentName]"
    }

    /**
     * Equality needs the same clazz and a non-null, equal componentName, while displayIndex,
     * weight and title are ignored, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CardItem) {
            other.clazz == clazz && componentName?.let {
                it == other.componentName
            } ?: false
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        return javaClass.hashCode() + 29*clazz.hashCode() + 31*
        (componentName?.hashCode() ?: 0)
    }

    fun fragmentClazz(): Class<out Fragment>? {
        return try {
            // Only a missing class yields null, and the cast is unchecked.
            Class.forName(clazz) as Class<out Fragment>
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun equalsClass(item: CardItem): Boolean {
        return item.clazz == clazz
    }
}
