/*
 * Sets up the launcher's process-wide state when the application starts. Lazily built databases,
 * view models, media presenters and dock and navigation-bar groups hang off the single instance
 * stored in the companion, so other code reaches them through me. onCreate wires these together in
 * order: crash handling, skinning, the vehicle manager, overlay and resource helpers, the
 * first-boot wallpaper, then observers that save settings to shared preferences and drive the
 * overlay UI. Edit mode is an integer held in appModel, where 0 is normal mode, and the helpers
 * only enter another mode from 0. Package-removal broadcasts prune the dock and navigation bar and
 * save the remaining items through itemModel.
 */
package com.valdetra.launcher15

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.LauncherApps
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size

import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.selmedex.featurekit.extensions.TAG
import com.selmedex.featurekit.util.SetWallpaperReceiver
import com.valdetra.crash.CrashHandler
import com.valdetra.launcher15.apps.AppMetaData
import com.valdetra.launcher15.apps.DockGroup
import com.valdetra.launcher15.apps.NaviBarGroup
import com.valdetra.launcher15.apps.VerticalDockGroup
import com.valdetra.launcher15.database.ItemDatabase
import com.valdetra.launcher15.database.ItemModel
import com.valdetra.launcher15.database.ItemRepository
import com.valdetra.launcher15.database.ItemViewModelFactory
import com.valdetra.launcher15.ipc.canbus.CanBusModel
import com.valdetra.launcher15.ipc.canbus.CanBusObserver
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.utils.MusicRes
import com.valdetra.launcher15.utils.RadioRes
import com.valdetra.manger.AutoManager
import com.valdetra.manger.TripManager
import com.valdetra.manger.module.main.MainModel
import com.valdetra.manger.module.radio.RadioModel
import com.valdetra.manger.module.vehicle.VehicleModel
import com.valdetra.manger.module.video.VideoAdapter
import com.valdetra.media.entities.MediaSource
import com.valdetra.media.service.MediaPresenter

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import qin.skin.SkinCore

import syu.base.BaseApp
import syu.utils.SharedPreferencesUtils

@SuppressLint("StaticFieldLeak")
class ICarLauncher : BaseApp() {

    companion object {
        /**
         * Assigned at the start of onCreate; reading it before the application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var me: ICarLauncher
        const val NAME_SP = "iCarLauncher"
        /**
         * Stays true until the first onCreate clears it; while it is true the wallpaper receiver
         * delegate does nothing.
         */
        const val KEY_FIRST_BOOT = "first_boot"

        var mDisplayId = -1
        const val DEF_WALLPAPER = "wallpaper"
        const val AUTO_PAGER = "autoPager"
        const val DEF_VEHICLE_COLOR = "vehicle_color"
        const val SET_WALLPAPER = "set_paper"
    }

    private var hasFrontVideo = false
    private var hasRearVideo = false
    val itemDatabase by lazy { ItemDatabase.getDatabase(this) }
    val itemRepository by lazy { ItemRepository(itemDatabase.dao()) }
    /**
     * Built through ItemViewModelFactory so the model receives the repository; first access also
     * creates the repository and database, since each lazy reads the one above it.
     */
    val itemModel by lazy { getViewModelProvider(ItemViewModelFactory(itemRepository)).get(ItemModel::class.java) }
    val mHandler by lazy { Handler(Looper.getMainLooper()) }
    val mTripManager by lazy { TripManager(this) }
    /**
     * start() runs on first access, which happens in onCreate when the model is passed as the skin
     * listener.
     */
    val mLauncherModel by lazy {
        LauncherModel(
            this, SkinIconFilter(this, R.xml.custom_icons), 4
        ).apply { start() }
    }
    val radioModel by lazy { viewModelProvider.get(RadioModel::class.java) }
    val mainModel by lazy { getViewModelProvider().get(MainModel::class.java) }
    val vehicleModel by lazy { getViewModelProvider().get(VehicleModel::class.java) }
    val appModel by lazy { getViewModelProvider().get(AppViewModel::class.java) }
    val canBusModel by lazy { viewModelProvider.get(CanBusModel::class.java) }
    val musicPresenter by lazy { MediaPresenter(this, "com.valdetra.media.music.MusicService") }
    val onlinePresenter by lazy { MediaPresenter(this, "com.valdetra.media.online.OnlineRadioService") }
    private val sharedPreferences by lazy { getSharedPreferences(NAME_SP, MODE_PRIVATE) }
    val pipApp = MutableLiveData<AppMetaData?>()
    val mLauncherApps by lazy { getSystemService(LauncherApps::class.java) }

    /**
     * The HandlerThread starts when the application object is constructed, before onCreate. Its
     * Handler runs the radio and music resource setup and the delayed hide-apps update.
     */
    @JvmField
    val workHandler = HandlerThread("app_task").run {
        start(); Handler(looper)
    }
    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the handler prints
     * uncaught exceptions.
     */
    val appScope = CoroutineScope(
        SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }
    )
    val dockData by lazy {
        DockGroup(
            this, mLauncherModel, itemModel, sharedPreferences, R.xml.dock_widgets_config
        )
    }
    val naviBarData by lazy {
        NaviBarGroup(
            this, mLauncherModel, itemModel, sharedPreferences, R.xml.navi_bar_icons
        )
    }
    val verticalDockData by lazy {
        VerticalDockGroup(
            this, mLauncherModel, itemModel, sharedPreferences, R.xml.vertical_dock_widgets_config
        )
    }
    private val uninstallBroadcastReceiver by lazy { ApplicationBroadcastReceiver() }
    val mSpUtils by lazy { SharedPreferencesUtils(this) }
    private val wallpaperBroadcastReceiver by lazy { WallpaperBroadcastReceiver(this) }

    /**
     * One shared Runnable so removeCallbacks can cancel a pending run; it reads the latest
     * hideApps value when it runs, not the value that scheduled it.
     */
    private val handleHideApps by lazy {
        Runnable {
            mainModel.hideApps.value?.let {
                mLauncherModel.updateHideApps(it)
            }
        }
    }

    /**
     * Null until the overlay service connects, or when its adapter has another type, so each call
     * site uses ?.
     */
    private val uiAdapter: OverlayUiAdapter?
        get() = OverlayManager.getInstance().adapter as? OverlayUiAdapter

    /**
     * Null and empty both fall back to the fixed package name: "" becomes null through ifEmpty,
     * then the elvis default applies.
     */
    val defNavi: String
        get() = mainModel.defNavi.value?.ifEmpty { null } ?: "com.autonavi.amapauto"

    override fun onCreate() {
        super.onCreate()
        me = this
        CrashHandler.getInstance(this)
        SkinCore.initialize(this).addOnSkinAttrLoadedCompletedListener(this, mLauncherModel)

        Log.e("Home", "App onCreate : -- 001")

        val autoManager = AutoManager.createAutoManager(
            this, true, true, true, true, true, false, true
        )

        OverlayManager.initialize(this, "com.valdetra.launcher15.UiService")

        RadioRes.initialize(this, workHandler)
        MusicRes.initialize(this, workHandler)

        CanBusObserver(AutoManager.requestInstance().moduleManager, canBusModel)

        // On a fresh install the flag is still true here, so the delegate returns and the
        // first-boot branch below sets the wallpaper once; later broadcasts reset it.
        SetWallpaperReceiver.setReceiverDelegate { context, intent ->
            if (sharedPreferences.getBoolean(KEY_FIRST_BOOT, true)) return@setReceiverDelegate
            setDefWallpaper()
        }
        // The flag is cleared before setDefWallpaper, which runs asynchronously on the IO
        // dispatcher.
        if (sharedPreferences.getBoolean(KEY_FIRST_BOOT, true)) {
            sharedPreferences.edit {
                putBoolean(KEY_FIRST_BOOT, false)
            }
            setDefWallpaper()
        }

        // distinctUntilChanged applies a skin only when the path changes, and an empty path clears
        // the skin; catch covers upstream errors only, so an exception inside collect goes to the
        // scope's handler.
        appScope.launch {
            appModel.stateFlow.map { it.skinPath }
                .distinctUntilChanged()
                .catch { e -> Log.e("ICarLauncher", "onCreate: change skin fail", e) }
                .collect { skin ->
                    if (skin.isEmpty()) SkinCore.skinCore().clear()
                    else SkinCore.skinCore().setupNewSkin(skin)
                }
        }

        // postValue delivers on the main thread later, after the observers below are registered,
        // so each loaded value is also written back once; with no stored color the default is
        // #FFDEDEDE.
        appModel.mTripAutoPager.postValue(sharedPreferences.getBoolean(AUTO_PAGER, true))
        appModel.mVehicleColor.postValue(
            sharedPreferences.getInt(
                DEF_VEHICLE_COLOR, Color.parseColor("#FFDEDEDE")
            )
        )

        appModel.mTripAutoPager.observeForever {
            sharedPreferences.edit {
                putBoolean(AUTO_PAGER, it)
                commit()
            }
        }

        appModel.mVehicleColor.observeForever {
            sharedPreferences.edit {
                putInt(DEF_VEHICLE_COLOR, it)
                commit()
            }
        }

        // The launcher's own package is filtered out, so mLastApp keeps the last other foreground
        // app.
        mainModel.topApp.observeForever {
            Log.i(TAG, "onCreate: topApp $it")
            if (it != packageName) {
                appModel.mLastApp.postValue(it)
            }
        }

        // Debounce: each change cancels the pending run and schedules a new one 300 ms later, so a
        // burst of changes ends in one updateHideApps call.
        mainModel.hideApps.observeForever {
            workHandler.removeCallbacks(handleHideApps)
            workHandler.postDelayed(handleHideApps, 300)
        }

        musicPresenter.registerOnPlayStateChangedListener(object :
            MediaPresenter.OnPlayStateChangedListener {
            override fun onChanged(isPlaying: Boolean, source: MediaSource?) {
            }
        })

        // lastMode starts at 0, matching normal mode. Example: 0 to 2 shows apps and widgets, 0 to
        // 4 does not, and 2 to 0 only updates lastMode.
        appModel.editMode.observeForever(object : Observer<Int> {
            var lastMode = 0
            override fun onChanged(mode: Int) {
                val last = lastMode
                if (last != mode) {
                    lastMode = mode
                    // Leaving normal mode (except for the window edit mode) shows apps and widgets
                    if (last == 0 && mode != 4) {
                        uiAdapter?.showOrHideAppsAndWidgets(true)
                    }
                }
            }
        })

        // Each adapter passes true when its video is ready and false when it becomes invalid.
        autoManager.addVideoAdapter(VideoCallback(10) {
            appModel.is360Active.postValue(it)
        })

        autoManager.addVideoAdapter(VideoCallback(16) {
            hasFrontVideo = it
            // isDvrActive is true while either flag is true.
            appModel.isDvrActive.postValue(hasFrontVideo || hasRearVideo)
        })

        registerReceiver(wallpaperBroadcastReceiver, IntentFilter(Intent.ACTION_WALLPAPER_CHANGED))

        // Package broadcasts carry a package: URI, so without addDataScheme("package") the filter
        // would not match them.
        val packageUninstallFilter = IntentFilter(Intent.ACTION_PACKAGE_REMOVED)
        packageUninstallFilter.addDataScheme("package")
        registerReceiver(uninstallBroadcastReceiver, packageUninstallFilter)

        // A value of 1 hides both dock and navigation bar; any other value shows the navigation
        // bar again but leaves the dock as it is.
        mainModel.reversing.observeForever {
            Log.e("Flow", " mainModel.reversing  : $it")
            if (it == 1) {
                uiAdapter?.showOrHideDock(false)
                uiAdapter?.showOrHideNaviBar(false)
            } else {
                uiAdapter?.showOrHideNaviBar(true)
            }
        }

        // The attach listener is added only after the overlay connects, because uiAdapter is null
        // before that.
        OverlayManager.getInstance().addOnConnectedListener {
            uiAdapter?.addOnOverlayUIAttachedListener(object :
                OverlayUiAdapter.OnOverlayUIAttachedListener {
                // When the apps and widgets drawer detaches, the launcher returns to normal mode (0)
                // unless it is already there.
                override fun onAttach(type: Int, attach: Boolean) {
                    when (type) {
                        OverlayUiAdapter.APPS_AND_WIDGETS -> {
                            if (!attach && !isEditMode(0)) {
                                setEditMode(0)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * getIdentifier returns 0 when the drawable is absent; any failure from setResource is logged
     * by runCatching rather than thrown.
     */
    private fun setDefWallpaper() {
        appScope.launch(Dispatchers.IO) {
            runCatching {
                val id = resources.getIdentifier("wallpaper_def", "drawable", packageName)
                WallpaperManager.getInstance(this@ICarLauncher).setResource(id)
            }.onFailure {
                Log.e(TAG, "Failed to set default wallpaper", it)
            }
        }
    }

    /**
     * Every lookup rewrites the shared DisplayMetrics in place to density 1, scaledDensity 1.25
     * and the default 160 dpi. A 240 dpi display takes the else branch; at 160 dpi only mismatched
     * densities are reset. Text then scales by 1.25, so 16sp becomes 20px.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val metrics = resources.displayMetrics
        if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
            if (metrics.density != 1f || metrics.scaledDensity != 1.25f) {
                metrics.density = 1f
                metrics.scaledDensity = 1.25f
                metrics.densityDpi = DisplayMetrics.DENSITY_DEFAULT
            }
        } else {
            metrics.density = 1f
            metrics.scaledDensity = 1.25f
            metrics.densityDpi = DisplayMetrics.DENSITY_DEFAULT
        }
        return resources
    }

    /**
     * Compares with the current value only; a posted but undispatched value is not seen, and a
     * null value matches no mode.
     */
    fun isEditMode(mode: Int): Boolean {
        return appModel.editMode.value == mode
    }

    /**
     * postValue allows calls from any thread; the change lands later on the main thread, and
     * several posts before dispatch keep only the last.
     */
    fun setEditMode(mode: Int) {
        appModel.editMode.postValue(mode)
    }

    /**
     * Only switches out of normal mode; a call while another mode is active is ignored.
     */
    fun enableEditMode(mode: Int) {
        if (isEditMode(0)) {
            setEditMode(mode)
        }
    }

    /**
     * Returns to 0 only from mode 4, the window edit mode.
     */
    fun closeWindowEditMode() {
        if (isEditMode(4)) {
            setEditMode(0)
        }
    }

    /**
     * With a null callback, video events are only logged.
     */
    class VideoCallback(videoId: Int, var callback: ((Boolean) -> Unit)? = null) : VideoAdapter(videoId) {
        override fun videoInvalid() {
            Log.e("Home", "===>videoInvalid videoId = $videoId  id = ${this.id}")
            callback?.invoke(false)
        }

        override fun videoReady(fmt: Int, size: Size) {
            Log.e(
                "Home",
                "===>videoReady id = ${this.id}  videoId = $videoId  video format: $fmt"
            )
            callback?.invoke(true)
        }
    }

    interface UpdateIcon {
        fun onUpdate(bmp: Bitmap)
    }

    inner class ApplicationBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_PACKAGE_REMOVED -> {
                    val pkgName = intent!!.data?.schemeSpecificPart
                    // An app update sends a removal with EXTRA_REPLACING true; skipping it keeps
                    // the app's items through the update.
                    val replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                    if (pkgName != null && !replacing) {
                        // onPackageUninstalled returns true when the group changed, and only then
                        // are all its items written back.
                        if (dockData.onPackageUninstalled(pkgName)) {
                            dockData.items().forEach {
                                itemModel.insertOrUpdate(it)
                            }
                        }
                        if (naviBarData.onPackageUninstalled(pkgName)) {
                            naviBarData.items().forEach {
                                itemModel.insertOrUpdate(it)
                            }
                        }
                    }

                }
            }
        }
    }
}
