/*
 * Tire pressure card built on CustomCard's orientation switching, with dedicated portrait and
 * landscape layouts. It gets VehicleModel from the launcher's view model provider. Each time the
 * shown layout changes, and again when the view is destroyed, it removes the observers this
 * fragment holds on the five tire pressure values.
 */
package com.valdetra.launcher15.fragments.cards

import android.view.View
import android.widget.TextView
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.manger.module.vehicle.VehicleModel

class TirePressureCard : CustomCard() {

    override fun portraitLayout(): Int {
        return R.layout.tpms_card_portrait
    }

    override fun landscapeLayout(): Int {
        return R.layout.tpms_card_land
    }

    private var tvWarning: TextView? = null

    private var tvLeftFrontTire: View? = null
    private var tvLeftRearTire: View? = null
    private var tvRightFrontTire: View? = null
    private var tvRightRearTire: View? = null

    /**
     * Resolved on first access.
     */
    private val vehicleModel by lazy {
        // Looked up on first use and then kept for the fragment's lifetime.
        ICarLauncher.me.viewModelProvider.get(VehicleModel::class.java)
    }

    override fun onLayoutUpdated(view: View) {
        // Runs before the base hook, so observers owned by this fragment are gone before the new
        // content is handled.
        clearObserver()
        super.onLayoutUpdated(view)
    }

    private fun setupObserver() {
        vehicleModel.mTirePressureUnit
        vehicleModel.mTirePressureLf
        vehicleModel.mTirePressureLr
        vehicleModel.mTirePressureRf
        vehicleModel.mTirePressureRr
    }

    private fun clearObserver() {
        // Only observers registered with this fragment as owner are removed, once for each of the
        // five values.
        vehicleModel.mTirePressureUnit.removeObservers(this)
        vehicleModel.mTirePressureLf.removeObservers(this)
        vehicleModel.mTirePressureLr.removeObservers(this)
        vehicleModel.mTirePressureRf.removeObservers(this)
        vehicleModel.mTirePressureRr.removeObservers(this)
    }

    override fun onDestroyView() {
        // Cleared before the base class tears down the switcher.
        clearObserver()
        super.onDestroyView()
    }

}
