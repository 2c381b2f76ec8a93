package com.valdetra.launcher15.widgets

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.core.content.edit
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.R
import com.valdetra.launcher15.overlay.OverlayJobs.install
import com.valdetra.launcher15.views.CompassView
import com.valdetra.launcher15.widgets.WidgetJobs.click
import com.valdetra.launcher15.widgets.WidgetJobs.text
import com.valdetra.launcher15.widgets.WidgetJobs.view
import com.valdetra.launcher15.widgets.compass.CompassWidget
import com.valdetra.launcher15.widgets.connect.ConnectWidget
import com.valdetra.launcher15.widgets.tirepressure.TirePressureWidget
import com.valdetra.launcher15.widgets.vehicletrip.VehicleTripWidget
import com.valdetra.launcher15.widgets.weather.WeatherWidget
import com.valdetra.manger.AutoManager
import com.valdetra.manger.module.bt.BluetoothModel
import com.valdetra.remote.Message
import com.valdetra.weather.WeatherManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The widgets that show the car's data: weather, compass, tire pressure, trip and connections. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
class CarDataWidgetsTest {
    private val app get() = ICarLauncher.me
    private fun texts(w: Widget, vararg ids: Int) = ids.map { text(w, it) }
    private fun shown(w: Widget, id: Int) = view(w, id).visibility == View.VISIBLE

    @Test
    fun carDataWidgetsShowTheirReadings() {
        WidgetJobs.start()
        val trip = app.mTripManager
        fun reading(bearing: Int, altitude: Double, mileage: Float = 12f, duration: Long = 0L, unit: Int = 1) {
            trip.report(bearing, altitude, mileage, duration, unit)
            LauncherStart.settle()
        }

        // Weather: loading until the first reading (a null one is dropped), then city, temperature
        // in the stored unit, description and icon w<code>.
        val weather = WidgetJobs.dock<WeatherWidget>()
        val service = WeatherManager.initialize(app)
        fun icon() = shadowOf(view(weather, R.id.iv_weather_icon).background).createdFromResId
        service.report(null)
        LauncherStart.settle()
        assertTrue(shown(weather, R.id.group_weather_loading) && !shown(weather, R.id.group_weather))
        service.report(WeatherManager.Description("Berlin", "21", "70", "Cloudy", "3"))
        LauncherStart.settle()
        assertTrue(shown(weather, R.id.group_weather) && !shown(weather, R.id.group_weather_loading))
        val weatherIds = intArrayOf(R.id.tv_location, R.id.tv_temperature, R.id.tv_weather_unit, R.id.tv_weather)
        assertEquals(listOf("Berlin", "21", "°C", "Cloudy"), texts(weather, *weatherIds))
        assertEquals(R.drawable.w3, icon())
        app.getSharedPreferences("iCarLauncher", Context.MODE_PRIVATE).edit { putBoolean("fahrenheit", true) }
        service.report(WeatherManager.Description("Oslo", "-2", "28", "Snow", "7"))
        LauncherStart.settle()
        assertEquals(listOf("Oslo", "28", "°F", "Snow"), texts(weather, *weatherIds))
        assertEquals(R.drawable.w7, icon())

        // Tire pressure: CAN frames (module 7, code 1049, kind 8) carry wheel, unit and pressure.
        val tires = WidgetJobs.dock<TirePressureWidget>()
        val can = AutoManager.requestInstance().moduleManager
        val wheels = intArrayOf(R.id.tv_tire_left_front, R.id.tv_tire_right_front, R.id.tv_tire_left_rear, R.id.tv_tire_right_rear)
        listOf(0x0120, 0x0210, 0x0340, 0x041F).forEach { can.deliver(7, Message(1049, 8, it)) }
        LauncherStart.settle()
        assertEquals(listOf("3.2", "1.6", "6.4", "3.1"), texts(tires, *wheels)) // 31 in unit 0: 3.1, no float noise
        assertEquals("bar", text(tires, R.id.tv_tire_right_rear_unit))
        can.deliver(7, Message(1049, 8, 0x2150)) // left front, kPa: 0x50 * 2.5
        can.deliver(7, Message(1049, 8, 0x1920)) // no such wheel: only the unit (psi) is taken
        can.deliver(7, Message(1049, 8))         // too short, ignored
        can.deliver(7, Message(1049, 3, 0x2210)) // another kind of frame, ignored
        LauncherStart.settle()
        assertEquals(listOf("200.0", "1.6", "6.4", "3.1"), texts(tires, *wheels))
        assertEquals("PSI", text(tires, R.id.tv_tire_left_front_unit))

        // Vehicle trip: mileage in its unit, duration as hours and minutes; the tap opens the
        // vehicle history app once it is installed.
        val tripWidget = WidgetJobs.dock<VehicleTripWidget>()
        val tripIds = intArrayOf(R.id.tv_mileage, R.id.tv_mileage_unit, R.id.tv_hour, R.id.tv_min)
        reading(0, 0.0, 1234.4f, 5_430_000L, 0)
        assertEquals(listOf("1234", "km", "01", "30"), texts(tripWidget, *tripIds))
        reading(0, 0.0, 12f, 59_999L, 1)
        assertEquals(listOf("12", "mi", "00", "00"), texts(tripWidget, *tripIds))
        shadowOf(app).clearNextStartedActivities()
        click(tripWidget)
        assertNull(shadowOf(app).nextStartedActivity)
        val history = ComponentName("com.valdetra.vehiclehistory", "com.valdetra.vehiclehistory.Main")
        install(history, "History")
        click(tripWidget)
        assertEquals(history, shadowOf(app).nextStartedActivity.component)
        WidgetJobs.showDock()

        // Compass, dragged from the drawer: bearing, direction name and altitude; from 350° to 10°
        // the dial turns forward through north.
        val compass = WidgetJobs.dragFromDrawer<CompassWidget>()
        val compassIds = intArrayOf(R.id.tv_compass, R.id.tv_compass_des, R.id.tv_altitude)
        reading(100, 35.9)
        assertEquals(listOf("100°", "E", "35"), texts(compass, *compassIds))
        reading(-90, 35.9) // a negative bearing is taken round once
        assertEquals(listOf("-90°", "W", "35"), texts(compass, *compassIds))
        reading(350, -4.2)
        assertEquals(listOf("350°", "N", "-4"), texts(compass, *compassIds))
        val dial = view(compass, R.id.compress_view) as CompassView
        trip.report(10, -4.2, 12f, 0L, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dial.tickPosition > 3500f)
        LauncherStart.settle()
        assertEquals(100f, dial.tickPosition)

        // Connect, dragged from the drawer: Bluetooth state and device name, phone link from
        // byte 0 of mobileLink; taps open Bluetooth or send the link key.
        val connect = WidgetJobs.dragFromDrawer<ConnectWidget>()
        val bt = app.viewModelProvider[BluetoothModel::class.java]
        val connectIds = intArrayOf(R.id.tv_bt, R.id.tv_car_link)
        val (yes, no) = app.getString(R.string.text_connected) to app.getString(R.string.text_not_connected)
        assertEquals(listOf(no, no), texts(connect, *connectIds))
        bt.connectedDevName.value = "Pixel"
        bt.isConnected.value = true
        app.mainModel.mobileLink.value = 0x0105
        LauncherStart.settle()
        assertEquals(listOf("Pixel", yes), texts(connect, *connectIds))
        bt.isConnected.value = false
        app.mainModel.mobileLink.value = 0x0501
        LauncherStart.settle()
        assertEquals(listOf(no, no), texts(connect, *connectIds))
        install(ComponentName("com.valdetra.bt", "com.valdetra.bt.Main"), "Bluetooth")
        click(connect, R.id.iv_bt)
        assertEquals("com.valdetra.bt", shadowOf(app).nextStartedActivity.component.packageName)
        WidgetJobs.showDock()
        click(WidgetJobs.dock<ConnectWidget>(), R.id.iv_car_link)
        assertTrue(ShadowLog.getLogsForTag("MainController").any { it.msg == "sendOnClick: 1045" })
    }
}
