/*
 * Feeds compass state from the launcher's trip manager. While the widget is active, one listener
 * copies each bearing or altitude change into a fresh state copy through update. Going inactive
 * unregisters that listener, so onActive and onInactive must stay paired.
 */
package com.valdetra.launcher15.widgets.compass

import com.selmedex.featurekit.reactive.Intent
import com.selmedex.featurekit.reactive.StateViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.manger.TripManager

class CompassViewModel : StateViewModel<CompassState>(CompassState()) {

    override fun Intent.handlerIntent() {

    }

    /**
     * Kept as one field so the same instance is registered and later removed.
     */
    private val mListener: TripManager.SimpleTripListener =
        object : TripManager.SimpleTripListener() {
            override fun onBearingChanged(bearing: Int) {
                update { it.copy(bearing = bearing) }
            }

            override fun onAltitudeChanged(altitude: Double) {
                update { it.copy(altitude = altitude) }
            }
        }


    override fun onActive() {
        ICarLauncher.me.mTripManager.addOnTripListener(mListener)
    }

    override fun onInactive() {
        ICarLauncher.me.mTripManager.removeOnTripListener(mListener)
    }
}
