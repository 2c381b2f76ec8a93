/*
 * Shows trip distance, its unit, and elapsed hours and minutes on a launcher widget fed by
 * VehicleTripViewModel. onCreatedView must run before render, because it binds the views and
 * subscribes this widget through setUp. Each render then rewrites only the fields that differ from
 * the cached previous state. Tapping the widget outside edit mode opens the vehicle history
 * package.
 */
package com.valdetra.launcher15.widgets.vehicletrip

import android.view.View
import com.selmedex.featurekit.reactive.Reactive
import com.selmedex.featurekit.reactive.StateDiff
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.databinding.LayoutWidgetVehicleTripBinding
import com.valdetra.launcher15.utils.IntentUtil
import com.valdetra.launcher15.utils.OpenApp
import com.valdetra.launcher15.widgets.BaseWidget
import java.util.Locale

class VehicleTripWidget : BaseWidget(
    CUSTOM_TYPE_VEHICLE_TRIP, WIDGET,
    R.layout.layout_widget_vehicle_trip,
    R.layout.layout_widget_window_vehicle_trip,
    R.drawable.ic_widget_preview_vehicle_trip
), Reactive<VehicleTripState> {

    private lateinit var binding: LayoutWidgetVehicleTripBinding

    /**
     * Fetched lazily from the launcher's provider the first time onCreatedView uses it.
     */
    private val viewModel by lazy { ICarLauncher.me.viewModelProvider.get(VehicleTripViewModel::class.java) }

    override fun onCreatedView(view: View) {
        super.onCreatedView(view)
        binding = LayoutWidgetVehicleTripBinding.bind(view)
        viewModel.setUp(this)
        view.setOnClickListener {
            if (isEditMode()) return@setOnClickListener
            IntentUtil.openApp(OpenApp.Package("com.valdetra.vehiclehistory", view))
        }
    }

    override suspend fun render(state: VehicleTripState, diff: StateDiff<VehicleTripState>) {
        // A null cache, as on the first render, differs from every value, so all fields are drawn.
        if (diff.newest.mileage != diff.cache?.mileage)
            // %.0f rounds, so 12.6 shows as 13.
            binding.tvMileage.text = String.format(Locale.getDefault(), "%.0f", diff.newest.mileage)
        if (diff.newest.unit != diff.cache?.unit)
            binding.tvMileageUnit.text = resources.getString(if (diff.newest.unit == 1) R.string.trip_unit_mi else R.string.trip_unit_km)
        if (diff.newest.duration != diff.cache?.duration) {
            // Duration is in milliseconds, and partial minutes are dropped. For example, 5,400,000
            // gives 90 minutes, shown as 01 and 30.
            val minutes = diff.newest.duration / 60000
            binding.tvHour.text = String.format(Locale.getDefault(), "%02d", minutes / 60)
            binding.tvMin.text = String.format(Locale.getDefault(), "%02d", minutes % 60)
        }
    }
}
