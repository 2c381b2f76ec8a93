/*
 * Keeps a TireState of the four tire pressures and the pressure unit, fed from the launcher's CAN
 * bus model. Observers are attached with observeForever in onActive and removed in onInactive, so
 * values flow in only between those calls. Each observer swaps one field through update and copy,
 * leaving the other fields as they were.
 */
package com.valdetra.launcher15.widgets.tirepressure

import androidx.lifecycle.Observer
import com.selmedex.featurekit.reactive.Intent
import com.selmedex.featurekit.reactive.StateViewModel
import com.valdetra.launcher15.ICarLauncher

class TirePressureViewModel : StateViewModel<TireState>(TireState()) {

    private val lFObserver = Observer<Float> { value -> update { it.copy(leftFront = value) } }
    private val rFObserver = Observer<Float> { value -> update { it.copy(rightFront = value) } }
    private val lRObserver = Observer<Float> { value -> update { it.copy(leftRear = value) } }
    private val rRObserver = Observer<Float> { value -> update { it.copy(rightRear = value) } }
    /**
     * For example, a bus value of 1 falls to the else branch and shows as PSI.
     */
    private val unitObserver = Observer<Int> { value ->
        // 0 = bar, 2 = KPA, anything else = PSI
        val unitStr = when (value) {
            0 -> "bar"
            2 -> "KPA"
            else -> "PSI"
        }
        update { it.copy(unit = unitStr) }
    }

    override fun onActive() {
        val canBus = ICarLauncher.me.canBusModel
        canBus.tireLF.observeForever(lFObserver)
        canBus.tireRF.observeForever(rFObserver)
        canBus.tireLR.observeForever(lRObserver)
        canBus.tireRR.observeForever(rRObserver)
        canBus.tireUnit.observeForever(unitObserver)
    }

    /**
     * The exact observer instances from onActive must be removed here, because observeForever
     * registrations are never dropped automatically.
     */
    override fun onInactive() {
        val canBus = ICarLauncher.me.canBusModel
        canBus.tireLF.removeObserver(lFObserver)
        canBus.tireRF.removeObserver(rFObserver)
        canBus.tireLR.removeObserver(lRObserver)
        canBus.tireRR.removeObserver(rRObserver)
        canBus.tireUnit.removeObserver(unitObserver)
    }

    /**
     * No intents are handled, so state changes only through the bus observers.
     */
    override fun Intent.handlerIntent() {}
}
