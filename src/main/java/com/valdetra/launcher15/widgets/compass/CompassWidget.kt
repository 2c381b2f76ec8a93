/*
 * Compass widget view that binds its layout, attaches to the shared compass view model and redraws
 * only the fields that changed. onCreatedView must run before render, because render writes
 * through the binding assigned there. Bearing drives the dial rotation, a degree label and a
 * direction name looked up from a string array resource.
 */
package com.valdetra.launcher15.widgets.compass

import android.view.View
import com.selmedex.featurekit.reactive.Reactive
import com.selmedex.featurekit.reactive.StateDiff
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.databinding.LayoutWidgetCompassBinding
import com.valdetra.launcher15.widgets.BaseWidget

class CompassWidget : BaseWidget(
    CUSTOM_TYPE_COMPASS,
    WIDGET,
    R.layout.layout_widget_compass,
    R.layout.layout_widget_window_compass,
    R.drawable.ic_widget_preview_compass
), Reactive<CompassState> {
    private lateinit var binding: LayoutWidgetCompassBinding
    private val viewModel by lazy {
        ICarLauncher.me.viewModelProvider.get(CompassViewModel::class.java)
    }
    private val bearingName by lazy { resources.getStringArray(R.array.direction) }

    override fun onCreatedView(view: View) {
        super.onCreatedView(view)
        binding = LayoutWidgetCompassBinding.bind(view)
        viewModel.setUp(this)
    }

    override suspend fun render(state: CompassState, diff: StateDiff<CompassState>) {
        val bearing = diff.newest.bearing

        // cache is null on the first render, so the comparison is true and both fields are drawn
        // initially.
        if (bearing != diff.cache?.bearing) {
            binding.compressView.bearing = bearing.toFloat()
            binding.tvCompass.text = "${bearing}°"
            binding.tvCompassDes.text = calculateDirection(bearing)
        }

        val altitude = diff.newest.altitude
        if (altitude != diff.cache?.altitude) {
            // Altitude is truncated toward zero, so 12.9 shows as 12.
            binding.tvAltitude.text = altitude.toInt().toString()
        }
    }

    private fun calculateDirection(bearing: Int): String {
        var azimuth: Int = bearing
        // A single 360° shift maps inputs from -360 up to 719 into 0..359.
        if (azimuth >= 360) {
            azimuth -= 360
        } else if (azimuth < 0) {
            azimuth += 360
        }
        // Each 45° sector is centred on a label. For example, 350 gives (350 + 22.5) / 45 = 8.27,
        // which becomes 8, and the modulo wraps that to index 0 when the array has eight entries.
        val index = ((azimuth + 22.5) / 45).toInt()
        return bearingName[index % bearingName.size]
    }
}
