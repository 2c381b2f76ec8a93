/*
 * Shows Bluetooth and car-link connection status as a launcher widget, and opens a related app
 * when either icon is tapped. When the view is created it binds the layout, hands itself to a
 * shared ConnectViewModel through setUp, and wires the two icons to IntentUtil.openApp. The view
 * model then drives render with ConnectState values. render compares each value with the cached
 * previous state so views are rewritten only when their part changed.
 */
package com.valdetra.launcher15.widgets.connect

import android.view.View
import com.selmedex.featurekit.reactive.Reactive
import com.selmedex.featurekit.reactive.StateDiff
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.databinding.LayoutWidgetConnectBinding
import com.valdetra.launcher15.utils.IntentUtil
import com.valdetra.launcher15.utils.OpenApp
import com.valdetra.launcher15.widgets.BaseWidget

class ConnectWidget : BaseWidget(
    CUSTOM_TYPE_CONNECT, WIDGET, R.layout.layout_widget_connect, R.layout.layout_widget_window_connect,
    R.drawable.ic_widget_preview_connect
), Reactive<ConnectState> {
    /**
     * Assigned in onCreatedView; render before that would throw because the property is still
     * uninitialized.
     */
    private lateinit var binding: LayoutWidgetConnectBinding
    /**
     * Fetched from the launcher's view model provider on first access, which happens in
     * onCreatedView.
     */
    private val viewModel by lazy {
        ICarLauncher.me.viewModelProvider.get(ConnectViewModel::class.java)
    }

    override fun onCreatedView(view: View) {
        super.onCreatedView(view)
        binding = LayoutWidgetConnectBinding.bind(view)
        // Called only after binding is assigned, so any render the view model triggers can reach
        // the views.
        viewModel.setUp(this)
        // The Bluetooth icon opens an app by package name and passes the clicked view along; the
        // car-link icon opens by key code.
        binding.ivBt.setOnClickFixRootLongClick {
            IntentUtil.openApp(OpenApp.Package("com.valdetra.bt", it))
        }
        binding.ivCarLink.setOnClickFixRootLongClick {
            IntentUtil.openApp(OpenApp.KeyCode(1045))
        }
    }

    override suspend fun render(state: ConnectState, diff: StateDiff<ConnectState>) {
        // Views are refreshed on first render or when the value differs from the cached state
        val btConnected = diff.newest.btConnected
        val btCache = diff.cache
        // The Bluetooth views are rewritten on the first render, when btConnected flips, or when
        // the device name changes.
        if (btCache == null || btCache.btConnected != btConnected || btCache.btDeviceName != state.btDeviceName) {
            binding.ivBt.isSelected = btConnected
            binding.tvBt.isSelected = btConnected
            // Example: connected with name "" maps to text_connected, connected with a non-empty
            // name shows that name, and disconnected shows text_not_connected whatever the name
            // is.
            binding.tvBt.text = when {
                !btConnected -> resources.getString(R.string.text_not_connected)
                state.btDeviceName.ifEmpty { null } == null ->
                    resources.getString(R.string.text_connected)

                else -> state.btDeviceName
            }
        }
        val carLinkConnected = diff.newest.carLinkConnected
        val carLinkCache = diff.cache
        // Only the connection flag is compared here, since the car-link text never depends on
        // anything else.
        if (carLinkCache == null || carLinkCache.carLinkConnected != carLinkConnected) {
            binding.ivCarLink.isSelected = carLinkConnected
            binding.tvCarLink.isSelected = carLinkConnected
            binding.tvCarLink.text = when {
                !carLinkConnected -> resources.getString(R.string.text_not_connected)
                else -> resources.getString(R.string.text_connected)
            }
        }
    }
}
