/*
 * Looks up one declared field of a class by reflection, makes it accessible, and reads or writes
 * it as T; if no field is found, set does nothing and get returns null.
 */
package com.valdetra.launcher15.utils

import android.util.Log
import java.lang.reflect.Field

class ReflexFieldSupport<T> {
    var field: Field? = null
    /**
     * 通过字段名+class 类型获取类的Field
     */
    constructor(clazzName: String, fieldName: String, fieldType: String): this(Class.forName(clazzName), fieldName, Class.forName(fieldType)) {}

    constructor(clazz: Class<*>, fieldName: String, fieldType: Class<*>) {
        // If the name lookup throws, takes the first declared field whose type name equals
        // fieldType's name, or null if there is none.
        field = try {
            clazz.getDeclaredField(fieldName)
        } catch (e: Exception) {
            // 按名称找不到时，按字段类型查找
            clazz.declaredFields.find { field ->
                fieldType.name == field.type.name
            }
        }
        field?.isAccessible = true
        if (field == null) {
            Log.e("Reflex", "${clazz.name} have no field \" $fieldName \"!")
        }
    }

    /**
     * A null obj suits static fields; getFieldValue's cast to T is unchecked.
     */
    fun setField(obj: Any? = null, value: T) {
        field?.set(obj, value)
    }

    fun getFieldValue(obj: Any? = null): T? {
        return field?.get(obj) as T?
    }
}
