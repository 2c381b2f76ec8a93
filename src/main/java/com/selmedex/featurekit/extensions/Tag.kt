package com.selmedex.featurekit.extensions

/**
 * Log tag: the simple name of the receiver's class (empty for an anonymous class).
 */
val Any.TAG: String
    @JvmName("tagOf")
    get() = javaClass.simpleName

fun Any.getTAG(): String = javaClass.simpleName
