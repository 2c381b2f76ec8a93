/*
 * Feeds the weather widget's state from WeatherManager callbacks and a temperature-unit intent.
 * onActive registers the listener and onInactive removes the same instance, so updates arrive only
 * between those calls. Each non-null description launches an IO coroutine that reads the saved
 * unit preference and replaces every field, clearing loading. ChangeTemperatureUnit writes the
 * choice to shared preferences under KEY_TEMPERATURE_FAHRENHEIT before updating state, so later
 * callbacks keep the chosen unit.
 */
package com.valdetra.launcher15.widgets.weather

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.ioScope
import com.selmedex.featurekit.extensions.TAG
import com.selmedex.featurekit.reactive.Intent
import com.selmedex.featurekit.reactive.StateViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.weather.WeatherManager
import kotlinx.coroutines.launch

class WeatherViewModel : StateViewModel<WeatherState> (
    initialState = WeatherState()
){

	private val sp by lazy { ICarLauncher.me.getSharedPreferences("iCarLauncher", Context.MODE_PRIVATE) }

    private val onWeatherChangedListener = WeatherManager.OnWeatherChangedListener { description ->
        Log.e(TAG, "onWeatherChanged : " + description)

        // A null description leaves the previous state, including loading, unchanged.
        if (description == null) return@OnWeatherChangedListener

		ioScope.launch {
			val isFahrenheit = sp.getBoolean(KEY_TEMPERATURE_FAHRENHEIT, false)
			// Arguments are positional, so their order must match WeatherState's constructor:
			// celsius, fahrenheit, unit flag, weather, location, icon, then loading.
			update { state ->
				state.copy(
					description.curTem,
					description.fahTem,
					isFahrenheit,
					description.weather,
					description.city,
					description.icon,
					false
				)
			}
		}
    }

	/**
	 * Fills the state with fixed sample values without going through WeatherManager.
	 */
	fun mock(){
		ioScope.launch {
			update {
				it.copy(
					celsiusTemperature = "25°C",
					fahTem = "77°F",
					isFahrenheit = false,
					weather = "晴",
					location = "北京",
					icon = "1",
					loading = false
				)
			}
		}
	}

	override fun onActive() {
		Log.i(TAG, "onActive: [addOnWeatherChangedListener]")
		WeatherManager.initialize(ICarLauncher.me)
			.addOnWeatherChangedListener(onWeatherChangedListener)
	}

	override fun onInactive() {
		WeatherManager.initialize(ICarLauncher.me)
			.removeOnWeatherChangedListener(onWeatherChangedListener)
	}

	override fun Intent.handlerIntent() {
		when(this){
			is WeatherAction.ChangeTemperatureUnit -> {
				sp.edit{
					putBoolean(KEY_TEMPERATURE_FAHRENHEIT,fahrenheit)
				}

				update {
					it.copy(
						isFahrenheit = fahrenheit
					)
				}
			}
			else -> error("Unsupported action: $this")
		}
	}

	companion object{
		const val KEY_TEMPERATURE_FAHRENHEIT = "fahrenheit"
	}
}
