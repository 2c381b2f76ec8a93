/*
 * Holds the four tire pressures and the pressure unit as observable values, each starting at zero.
 */
package com.valdetra.launcher15.ipc.canbus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CanBusModel : ViewModel() {
    val tireLF = MutableLiveData<Float>(0f)

    val tireRF = MutableLiveData<Float>(0f)

    val tireLR = MutableLiveData<Float>(0f)

    val tireRR = MutableLiveData<Float>(0f)

    val tireUnit = MutableLiveData<Int>(0)
}
