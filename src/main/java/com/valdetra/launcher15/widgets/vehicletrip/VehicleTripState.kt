/*
 * Holds one trip snapshot: distance, elapsed milliseconds and unit flag.
 */
package com.valdetra.launcher15.widgets.vehicletrip

data class VehicleTripState(
    val mileage: Float = 0f,
    val duration: Long = 0L,
    val unit: Int = 0 // 0=km, 1=mi
)
