/*
 * Holds the weather widget's display state, keeping both temperature strings so switching unit
 * only flips isFahrenheit.
 */
package com.valdetra.launcher15.widgets.weather

data class WeatherState(
    val celsiusTemperature: String = "", // 摄氏度
    val fahTem: String = "",
    val isFahrenheit: Boolean = false,
    val weather: String = "",
    val location: String = "",
    val icon: String = "",
    val loading: Boolean = true
){
    val unit: String get() = if(isFahrenheit) "°F" else "°C"
    val curTem:String get() = if (isFahrenheit) fahTem else celsiusTemperature
}
