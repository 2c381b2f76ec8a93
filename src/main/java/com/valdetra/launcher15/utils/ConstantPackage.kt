/*
 * Shared package-name constants for other parts of the launcher.
 */
package com.valdetra.launcher15.utils

object ConstantPackage {
    const val MEDIA = "com.valdetra.media"
    const val BT = "com.valdetra.bt"
    const val VEHICLE_TRIP = "com.valdetra.vehiclehistory"
}
