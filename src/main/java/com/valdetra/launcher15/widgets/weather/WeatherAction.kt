/*
 * Declares the weather widget's intents; its one action selects Fahrenheit or Celsius.
 */
package com.valdetra.launcher15.widgets.weather

import com.selmedex.featurekit.reactive.Intent

sealed class WeatherAction : Intent{
    data class ChangeTemperatureUnit(val fahrenheit: Boolean) : WeatherAction()
}
