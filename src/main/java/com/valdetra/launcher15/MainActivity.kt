/*
 * Hosts the launcher home screen. It grants a notification-listener component through reflection,
 * renders whichever home-mode fragment the AppViewModel state selects, and shows a mode-picker
 * dialog when asked. State flows from the model through onEach callbacks into changeMode and the
 * dialog logic. Permissions are requested in a fixed chain: storage, then foreground location,
 * then background location. Each step starts from the previous step's callback in
 * onRequestPermissionsResult. Foreground status and dock visibility follow onStart and onStop.
 */
package com.valdetra.launcher15

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.selmedex.featurekit.extensions.getTAG
import com.selmedex.featurekit.reactive.ReactiveWithEach
import com.valdetra.launcher.media.MediaManager
import com.valdetra.launcher15.fragments.HomeMode
import com.valdetra.launcher15.fragments.dialog.HomeModeDialog
import com.valdetra.launcher15.fragments.homemode.PipWindowFragment
import com.valdetra.launcher15.fragments.homemode.WallpaperFragment
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.weather.WeatherManager
import syu.base.BaseFragment
import syu.reflex.ReflexMethod

class MainActivity : FragmentActivity(), ReactiveWithEach<MainState> {

    companion object {
        /**
         * Request codes for the permission chain; the storage step uses the literal 1000 instead,
         * which onRequestPermissionsResult matches directly.
         */
        private const val PERMISSIONS_REQUEST_LOCATION = 1001
        private const val PERMISSIONS_REQUEST_BACKGROUND_LOCATION = 1002
    }

    /**
     * Fetched lazily from the provider held by ICarLauncher.me rather than one scoped to this
     * activity; it is first touched by the onEach calls in onCreate.
     */
    private val appModel by lazy {
        ICarLauncher.me.viewModelProvider.get(AppViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState means no fragments are restored from saved
        // state, so the home-mode fragment comes only from changeMode.
        super.onCreate(null)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = android.graphics.Color.TRANSPARENT

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).also {
            // Invokes setNotificationListenerAccessGranted by name on the NotificationManager,
            // with the MediaManager class as the listener component and true as the granted flag;
            // this runs before the layout is set.
            ReflexMethod("setNotificationListenerAccessGranted")
                .setupClass(NotificationManager::class.java).target(it)
                .params(ComponentName(packageName, MediaManager::class.java.canonicalName), true)
                .call()
        }
        setContentView(R.layout.activity_main)

        // Each homeMode value delivered from MainState replaces the fragment in style_fragment.
        onEach(appModel, { it.homeMode }) { mode: HomeMode ->
            changeMode(mode)
        }

        onEach(appModel, { it.showHomeModeDialog }) { show ->
            if (!show) return@onEach
            // Dispatched before the duplicate check, so the request is acknowledged even when a
            // dialog is already on screen.
            appModel.reducer(MainIntent.HomeModeDialogShowed)

            // The tag lookup keeps a second HomeModeDialog from stacking on top of one still
            // shown.
            if (supportFragmentManager.findFragmentByTag(HomeModeDialog.TAG) != null) {
                Log.i(getTAG(), "onEach: HomeModeDialog already showed")
                return@onEach
            }
            HomeModeDialog.newInstance().show(
                supportFragmentManager, HomeModeDialog.TAG
            )
        }

        Log.i(
            this.getTAG(),
            "尺寸：" + resources.configuration.screenWidthDp + "dp x " + resources.configuration.screenHeightDp + "dp"
        )

        // Starts the permission chain; each later step begins only from the prior step's result,
        // or directly when the prior permission is already held.
        requestWriteStoragePermission()
    }

    private fun requestWriteStoragePermission() {
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1000
            )
        } else {
            // One request at a time: location is asked for once storage is answered.
            requestLocationPermission()
        }
    }

    private fun requestLocationPermission() {
        // Both fine and coarse must be held to skip the prompt; missing either one asks for the
        // pair.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), PERMISSIONS_REQUEST_LOCATION
            )
        } else {
            // 前台定位权限已获得
            WeatherManager.initialize(ICarLauncher.me)
            requestBackgroundLocationPermission()
        }
    }

    private fun requestBackgroundLocationPermission() {
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // No further step follows; the result branch for this code only logs.
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                PERMISSIONS_REQUEST_BACKGROUND_LOCATION
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The storage result is not inspected, so a denial still moves on and refusing storage
            // does not stop the location request.
            1000 -> requestLocationPermission()

            PERMISSIONS_REQUEST_LOCATION -> {
                // Only the first entry, fine location, is checked; an empty array from an
                // interrupted request counts as denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(getTAG(), "onRequestPermissionsResult: Foreground location permission granted.")
                    // 前台定位权限已获得，初始化天气管理器并请求后台定位权限
                    WeatherManager.initialize(ICarLauncher.me)
                    requestBackgroundLocationPermission()
                } else {
                    Log.i(getTAG(), "onRequestPermissionsResult: Foreground location permission denied.")
                }
            }

            PERMISSIONS_REQUEST_BACKGROUND_LOCATION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(getTAG(), "onRequestPermissionsResult: Background location permission granted.")
                } else {
                    Log.i(getTAG(), "onRequestPermissionsResult: Background location permission denied.")
                }
            }
        }
    }

    private fun changeMode(mode: HomeMode) {
        Log.i(getTAG(), "changeMode: $mode")
        // The when is exhaustive over HomeMode, so adding a mode needs a new branch here.
        val fragment: BaseFragment = when (mode) {
            HomeMode.Wallpaper -> WallpaperFragment.newInstance()
            HomeMode.WindowPip -> PipWindowFragment.newInstance()
        }

        // Replacing keeps exactly one fragment in style_fragment, tagged with its class's simple
        // name; commitAllowingStateLoss lets the swap run even after state is saved, since
        // onSaveInstanceState keeps nothing.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim
            )
            .replace(R.id.style_fragment, fragment, fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    // The launcher home screen ignores the back key.
    override fun onBackPressed() {
    }

    // Instance state is neither restored nor saved.
    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStart() {
        super.onStart()
        // Marks the app as foreground for the model; onStop reverses it.
        appModel.setForeground(true)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the foreground also hides the dock, but only when the overlay adapter is an
        // OverlayUiAdapter; any other adapter or null skips the call.
        appModel.setForeground(false)
        (OverlayManager.getInstance().adapter as? OverlayUiAdapter)?.showOrHideDock(false)
    }
}
