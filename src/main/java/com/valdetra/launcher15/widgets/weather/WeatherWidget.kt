/*
 * Shows weather text, temperature, unit, location and an icon as a launcher widget, and swaps to a
 * rotating loading view while data loads. onCreatedView must run first: it binds the layout,
 * passes this widget to the shared WeatherViewModel through setUp, and watches the loading flag.
 * render takes a WeatherState with its diff and writes only the fields that differ from the cached
 * state, so unchanged views are left alone. The icon text is resolved to a drawable by name at
 * runtime.
 */
package com.valdetra.launcher15.widgets.weather

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import com.selmedex.featurekit.dsl.beginDelayedTransition
import com.selmedex.featurekit.reactive.ReactiveWithEach
import com.selmedex.featurekit.reactive.StateDiff
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.databinding.LayoutWidgetWeatherBinding
import com.valdetra.launcher15.widgets.BaseWidget

class WeatherWidget : BaseWidget(
    CUSTOM_TYPE_WEATHER,
    WIDGET,
    R.layout.layout_widget_weather,
    R.layout.layout_widget_window_weather,
    R.drawable.ic_widget_preview_weather
), ReactiveWithEach<WeatherState> {
    /**
     * Assigned in onCreatedView; render and the loading callback both use it, so neither may run
     * before that or the lateinit access throws.
     */
    lateinit var binding: LayoutWidgetWeatherBinding
    /**
     * Fetched from the launcher's shared provider on first access, which happens at setUp in
     * onCreatedView.
     */
    private val viewModel by lazy {
        ICarLauncher.me.viewModelProvider[WeatherViewModel::class.java]
    }

    override fun onCreatedView(view: View) {
        super.onCreatedView(view)
        binding = LayoutWidgetWeatherBinding.bind(view)
        binding.weatherLoadingView.setThreshold(45f)
        viewModel.setUp(this)
        // The two groups are shown one at a time; toggling them inside a delayed AutoTransition
        // animates the switch, and the loading view rotates only while loading is true.
        viewModel.onEach({ it.loading }) { isLoading ->
            (view as ViewGroup).beginDelayedTransition(
                endTransitions = false,
                transition = {
                    transition(AutoTransition())
                }
            ) {
                binding.apply {
                    groupWeather.isVisible = !isLoading
                    groupWeatherLoading.isVisible = isLoading
                    weatherLoadingView.setRotating(isLoading)
                }
            }
        }
    }

    override suspend fun render(state: WeatherState, diff: StateDiff<WeatherState>) {
        binding.apply {
            // Each field is applied on the first render or when it changed since the cached state
            val cache = diff.cache

            val weather = diff.newest.weather
            if (cache == null || cache.weather != weather) {
                tvWeather.text = weather
            }

            val curTem = diff.newest.curTem
            if (cache == null || cache.curTem != curTem) {
                tvTemperature.text = curTem
            }

            val unit = diff.newest.unit
            if (cache == null || cache.unit != unit) {
                tvWeatherUnit.text = unit
            }

            val location = diff.newest.location
            if (cache == null || cache.location != location) {
                tvLocation.text = location
            }

            val icon = diff.newest.icon
            if (cache == null || cache.icon != icon) {
                val weatherIcon = getWeatherIcon(icon)
                ivWeatherIcon.setBackgroundResource(weatherIcon)
            }
        }
    }

    @SuppressLint("DiscouragedApi")
    private fun getWeatherIcon(icon: String): Int {
        // Looks up a drawable named "w" plus the icon text, so icon "10" gives "w10"; if no such
        // drawable exists this returns 0, and setBackgroundResource(0) then clears the icon.
        return resources.getIdentifier("w$icon", "drawable", launcher.packageName)
    }
}
