/*
 * An immutable snapshot of four tire pressures and their unit label, which defaults to zeros in
 * PSI.
 */
package com.valdetra.launcher15.widgets.tirepressure

data class TireState(
    val leftFront: Float = 0f,
    val rightFront: Float = 0f,
    val leftRear: Float = 0f,
    val rightRear: Float = 0f,
    val unit: String = "PSI"
)
