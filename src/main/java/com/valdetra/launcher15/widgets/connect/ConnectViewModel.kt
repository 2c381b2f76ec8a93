/*
 * Merges three live data sources from the main and Bluetooth models into one ConnectState.
 * onActive attaches forever-observers to the mobile link code, the connected device name and the
 * Bluetooth connected flag. Each callback copies its value into the state. onInactive detaches the
 * same observer objects, so the two calls must stay paired or the observers stay attached.
 */
package com.valdetra.launcher15.widgets.connect

import androidx.lifecycle.Observer
import com.selmedex.featurekit.reactive.Intent
import com.selmedex.featurekit.reactive.StateViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.manger.module.bt.BluetoothModel
import com.valdetra.manger.module.main.MainModel
import com.valdetra.utils.Utils

class ConnectViewModel : StateViewModel<ConnectState>(ConnectState()) {
    /**
     * Fetched lazily from the launcher's provider on first use in onActive.
     */
    private val mainModel: MainModel by lazy {
        ICarLauncher.me.viewModelProvider.get(MainModel::class.java)
    }
    private val bluetoothModel by lazy {
        ICarLauncher.me.viewModelProvider.get(BluetoothModel::class.java)
    }


    override fun Intent.handlerIntent() {

    }

    /**
     * The car link counts as connected only when the value is non-null and Utils.byteIndex(value,
     * 0) returns 5. A null value reads as disconnected.
     */
    private val mobileLinkObserver =
        Observer<Int?> { value: Int? ->
            val connected: Boolean =
                value != null && Utils.byteIndex(value, 0) == 5
            update { it.copy(carLinkConnected = connected) }
        }

    private val bluetoothObserver =
        Observer<Boolean> { connected ->
            update { it.copy(btConnected = connected) }
        }

    /**
     * A null name is stored as an empty string, keeping the state field non-null.
     */
    private val bluetoothNameObserver =
        Observer<String> { name: String? ->
            update { it.copy(btDeviceName = name ?: "") }
        }

    override fun onActive() {
        mainModel.mobileLink.observeForever(mobileLinkObserver)
        bluetoothModel.connectedDevName.observeForever(bluetoothNameObserver)
        bluetoothModel.isConnected.observeForever(bluetoothObserver)
    }

    override fun onInactive() {
        mainModel.mobileLink.removeObserver(mobileLinkObserver)
        bluetoothModel.connectedDevName.removeObserver(bluetoothNameObserver)
        bluetoothModel.isConnected.removeObserver(bluetoothObserver)
    }
}
