/*
 * Copies trip callbacks into reactive state: each listener callback replaces one field of the
 * current VehicleTripState through update and keeps the others. The listener is attached in
 * onActive and detached in onInactive.
 */
package com.valdetra.launcher15.widgets.vehicletrip

import com.selmedex.featurekit.reactive.Intent
import com.selmedex.featurekit.reactive.StateViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.manger.TripManager

class VehicleTripViewModel : StateViewModel<VehicleTripState>(VehicleTripState()) {

    private val mListener = object : TripManager.SimpleTripListener() {
        override fun onMileageChanged(mileage: Float) {
            update { it.copy(mileage = mileage) }
        }

        override fun onDurationChanged(duration: Long) {
            update { it.copy(duration = duration) }
        }

        override fun onUnitChanged(unit: Int) {
            update { it.copy(unit = unit) }
        }
    }

    override fun onActive() {
        ICarLauncher.me.mTripManager.addOnTripListener(mListener)
    }

    /**
     * Removal needs the same mListener instance that onActive added.
     */
    override fun onInactive() {
        ICarLauncher.me.mTripManager.removeOnTripListener(mListener)
    }

    /**
     * No intents are handled, so the listener is the only source of state changes.
     */
    override fun Intent.handlerIntent() {}
}
