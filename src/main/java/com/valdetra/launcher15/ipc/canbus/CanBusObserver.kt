/*
 * Decodes tire-pressure messages into the CanBusModel. onReceiver filters by message code and
 * first int, then unpacks position, unit and raw pressure from the second int. It posts the unit
 * and the converted pressure to one tire's LiveData.
 */
package com.valdetra.launcher15.ipc.canbus

import android.util.Log
import com.valdetra.manger.module.BaseModuleObserver
import com.valdetra.remote.Message
import com.valdetra.remote.ModuleManager
import com.valdetra.utils.Utils

class CanBusObserver(
    manager: ModuleManager,
    model: CanBusModel,
) : BaseModuleObserver<CanBusModel>(manager, model, 7, 1049) {

    override fun onReceiver(msg: Message) {
        if (msg.code == 1049) {
            if (!Utils.checkIndex(msg.ints, 1)) return
            val value = msg.ints[1]
            if (msg.ints[0] == 8) {
                // For ints[1] = 8784 (0x2250) this gives position 2, unit 2 and raw pressure 80,
                // which convertPressure turns into 200.0 for the right-front tire.
                val tirePosition = (value shr 8) and 0xf  // 提取第 8-11 位
                val unit = (value shr 12) and 0xf        // 提取第 12-15 位
                val pressure = value and 0xff            // 提取低 8 位
                Log.d("CanBusObserver", "胎压--ints[1] = ${msg.ints[1]} tirePosition = $tirePosition unit = $unit")
                // The unit is posted even when the position falls outside 1 to 4, in which case no
                // tire updates.
                model.tireUnit.postValue(unit)
                when (tirePosition) {
                    1 -> model.tireLF.postValue(convertPressure(pressure, unit)) // 左前
                    2 -> model.tireRF.postValue(convertPressure(pressure, unit)) // 右前
                    3 -> model.tireLR.postValue(convertPressure(pressure, unit)) //左后
                    4 -> model.tireRR.postValue(convertPressure(pressure, unit)) //右后
                }
            }
        }
    }

    private fun convertPressure(value: Int, unit: Int): Float = when (unit) {
        0 -> value / 10f
        2 -> value * 2.5f
        else -> value.toFloat()
    }
}
