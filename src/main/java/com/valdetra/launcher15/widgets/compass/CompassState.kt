/*
 * Immutable snapshot of compass bearing in degrees and current altitude.
 */
package com.valdetra.launcher15.widgets.compass

data class CompassState(
    val bearing: Int = 0,
    val altitude: Double = 0.0
)
