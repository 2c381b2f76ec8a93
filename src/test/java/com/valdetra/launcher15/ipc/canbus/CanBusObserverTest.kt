package com.valdetra.launcher15.ipc.canbus

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.manger.AutoManager
import com.valdetra.remote.Message
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A CAN-bus tire frame (module 7, code 1049, ints[0] = 8) fed to the car platform reaches the
 * app's CanBusModel through the CanBusObserver that ICarLauncher registers at start-up.
 */
@RunWith(RobolectricTestRunner::class)
class CanBusObserverTest {

    @Test
    fun tireFrameGivesConvertedPressureForItsWheel() {
        val app = ApplicationProvider.getApplicationContext<ICarLauncher>()
        val modules = AutoManager.requestInstance().moduleManager

        // 0x2150: wheel 1 (left front), unit 2, raw 0x50 = 80 -> 80 * 2.5
        modules.deliver(7, Message(1049, 8, 0x2150))
        // 0x04FA: wheel 4 (right rear), unit 0, raw 0xFA = 250 -> 250 / 10
        modules.deliver(7, Message(1049, 8, 0x04FA))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(200f, app.canBusModel.tireLF.value!!, 0.001f)
        assertEquals(25f, app.canBusModel.tireRR.value!!, 0.001f)
        assertEquals(0f, app.canBusModel.tireRF.value!!, 0.001f)
        assertEquals(0, app.canBusModel.tireUnit.value)
    }
}
