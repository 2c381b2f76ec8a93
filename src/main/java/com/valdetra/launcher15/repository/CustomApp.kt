/*
 * Serializable pair of a package name and a class name.
 */
package com.valdetra.launcher15.repository

import kotlinx.serialization.Serializable

@Serializable
data class CustomApp(
    val pkg: String,
    val clazz: String
)
