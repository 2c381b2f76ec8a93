/*
 * A launcher widget that shows four tire pressures with their unit, drawn from
 * TirePressureViewModel's TireState. When its view is created, it binds the layout and then passes
 * itself to the view model's setUp as the Reactive target. render compares the newest state with
 * the cached one and rewrites only the text views whose values changed. When there is no cache
 * yet, every view is written.
 */
package com.valdetra.launcher15.widgets.tirepressure

import android.view.View
import com.selmedex.featurekit.reactive.Reactive
import com.selmedex.featurekit.reactive.StateDiff
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.databinding.LayoutWidgetTirePressureBinding
import com.valdetra.launcher15.widgets.BaseWidget

class TirePressureWidget : BaseWidget(
    CUSTOM_TYPE_TIRE_PRESSURE,
    WIDGET,
    R.layout.layout_widget_tire_pressure,
    R.layout.layout_widget_window_tire_pressure,
    R.drawable.ic_widget_preview_tire_pressure,
), Reactive<TireState> {

    private lateinit var binding: LayoutWidgetTirePressureBinding

    /**
     * Resolved on first use from the launcher-wide viewModelProvider instead of at construction.
     */
    private val viewModel: TirePressureViewModel by lazy {
        ICarLauncher.me.viewModelProvider[TirePressureViewModel::class.java]
    }

    override fun onCreatedView(view: View) {
        super.onCreatedView(view)
        // binding is lateinit and render writes through it, so it is assigned before the view
        // model is set up.
        binding = LayoutWidgetTirePressureBinding.bind(view)
        viewModel.setUp(this)
    }

    override suspend fun render(state: TireState, diff: StateDiff<TireState>) {
        val newest = diff.newest
        val cache = diff.cache

        // 单位
        if (cache == null || newest.unit != cache.unit) {
            // A single unit string labels all four tires.
            binding.tvTireLeftFrontUnit.text = newest.unit
            binding.tvTireRightFrontUnit.text = newest.unit
            binding.tvTireLeftRearUnit.text = newest.unit
            binding.tvTireRightRearUnit.text = newest.unit
        }

        // 左前
        if (cache == null || !newest.leftFront.equals(cache.leftFront)) {
            // Float toString keeps one decimal at least, so 30f shows as "30.0" and 32.5f as
            // "32.5".
            binding.tvTireLeftFront.text = newest.leftFront.toString()
        }

        // 右前
        if (cache == null || !newest.rightFront.equals(cache.rightFront)) {
            binding.tvTireRightFront.text = newest.rightFront.toString()
        }

        // 左后
        if (cache == null || !newest.leftRear.equals(cache.leftRear)) {
            binding.tvTireLeftRear.text = newest.leftRear.toString()
        }

        // 右后
        if (cache == null || !newest.rightRear.equals(cache.rightRear)) {
            binding.tvTireRightRear.text = newest.rightRear.toString()
        }
    }
}
