// Stands in for the weather service's client (com.valdetra.weather.WeatherManager). No weather
// server is reached here (none is needed): a run reports each reading through report(); every
// listener hears each reading, and a listener added later hears the last one at once.
package com.valdetra.weather

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

class WeatherManager private constructor() {

    /** One weather reading; temperatures are shown as given. */
    data class Description(
        val city: String,
        /** Temperature in degrees Celsius. */
        val curTem: String,
        /** Temperature in degrees Fahrenheit. */
        val fahTem: String,
        val weather: String,
        /** Weather icon code; the launcher shows drawable "w" + code. */
        val icon: String,
    )

    fun interface OnWeatherChangedListener {
        fun onWeatherChanged(description: Description?)
    }

    private val listeners = CopyOnWriteArrayList<OnWeatherChangedListener>()

    @Volatile
    private var last: Description? = null

    fun addOnWeatherChangedListener(listener: OnWeatherChangedListener) {
        if (listeners.addIfAbsent(listener)) {
            last?.let { listener.onWeatherChanged(it) }
        }
    }

    fun removeOnWeatherChangedListener(listener: OnWeatherChangedListener) {
        listeners.remove(listener)
    }

    /** The run's entry: a new reading from the weather service. */
    fun report(description: Description?) {
        last = description
        listeners.forEach { it.onWeatherChanged(description) }
    }

    companion object {
        private val instance = WeatherManager()

        /** Starts the weather service's client (once) and returns it. */
        fun initialize(context: Context): WeatherManager = instance
    }
}
