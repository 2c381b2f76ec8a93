/*
 * Connection snapshot: Bluetooth link, its device name, and car link.
 */
package com.valdetra.launcher15.widgets.connect

data class ConnectState(
    val btConnected: Boolean = false,
    val btDeviceName: String = "",
    val carLinkConnected: Boolean = false
)
