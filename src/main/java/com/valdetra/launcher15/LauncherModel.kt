/*
 * Keeps the launcher's lists of launchable apps, recently used apps and picture-in-picture
 * candidates, rebuilding them on a background HandlerThread and handing the results to listeners
 * on the main thread. Package broadcasts, configuration changes, skin reloads and hide-list
 * changes all go through update(), which debounces them into one mGetApps run. That run refreshes
 * recent apps, then all apps, then queues a pip refresh. The published lists are written on the
 * worker thread and read by the listener callbacks posted to the main looper. Call start() to load
 * and begin listening, and end() to stop receiving broadcasts.
 */
package com.valdetra.launcher15

import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.util.DisplayMetrics

import com.valdetra.launcher15.apps.AppMetaData
import com.valdetra.launcher15.apps.LastTimeUsedComparator
import com.valdetra.launcher15.apps.LaunchAppInfo
import com.valdetra.launcher15.apps.LauncherUtils
import com.valdetra.utils.ActivityUtils

import java.util.Collections

import qin.skin.SkinDelegate
import qin.skin.lisenter.OnSkinAttrLoadedCompletedListener

import syu.base.PipWindow

/**
 * Registered as its own broadcast receiver and skin-load listener. recentAppsMax caps how many
 * entries getMostRecentApps returns.
 */
class LauncherModel(
    val context: Context,
    private var mFilter: Filter? = null,
    val recentAppsMax: Int = 2
) : BroadcastReceiver(), OnSkinAttrLoadedCompletedListener {
    /**
     * Optional hook applied while building entries: contains answers the public contains(),
     * hidesApp drops packages from the full and recent lists, and fixTitle or fixIcon override the
     * label or icon when they return non-null.
     */
    interface Filter {
        fun contains(componentName: ComponentName): Boolean
        fun hidesApp(pkg: String): Boolean
        fun fixTitle(componentName: ComponentName): String?
        fun fixIcon(componentName: ComponentName, icon: Drawable?): Drawable?
    }

    interface OnAppsChangedListener {
        fun onChanged(apps: List<AppMetaData>)
    }

    /**
     * Package names excluded from allApps in addition to mFilter.hidesApp. null means nothing
     * extra is hidden; it is replaced wholesale by updateHideApps.
     */
    var hideApps: List<String>? = null
    private val mUsageStatsManager by lazy {
        context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    }

    val mLauncherApps by lazy {
        context.getSystemService(LauncherApps::class.java)
    }

    /**
     * These three lists are swapped for new instances on each rebuild rather than edited in place.
     */
    var allApps: List<AppMetaData> = ArrayList()

    var recentApps: List<AppMetaData> = ArrayList()

    var pipApps: List<AppMetaData> = ArrayList()
    /**
     * Each listener list holds a listener at most once, because the register methods ignore a
     * repeat registration.
     */
    private val allAppsChangedListeners = ArrayList<OnAppsChangedListener>()
    private val recentAppsChangedListeners = ArrayList<OnAppsChangedListener>()
    private val pipAppsChangedListeners = ArrayList<OnAppsChangedListener>()

    /**
     * Every listener callback is posted here, so onChanged runs on the main thread even though the
     * lists are built on workHandler.
     */
    var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The thread is created and started on first use. All rebuilds run on this single looper in
     * order, so two rebuilds never overlap.
     */
    private val workHandler by lazy {
        HandlerThread("launcher-model").let {
            it.start()
            Handler(it.looper)
        }
    }

    /**
     * Returns false when no Filter was supplied.
     */
    fun contains(componentName: ComponentName): Boolean {
        return mFilter?.contains(componentName) ?: false
    }

    var filter: IntentFilter? = null

    var pipWindow: PipWindow? = null

    /**
     * The first call loads the lists before any receiver is set up. A repeat call while started
     * only schedules another reload, because a non-null filter marks the model as already
     * registered.
     */
    fun start() {
        update()
        if (filter != null) return
        filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_CHANGED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }
        // The package actions match only with the "package" data scheme, so configuration changes
        // need the second, scheme-less filter. After this, the field keeps only that second
        // filter.
        context.registerReceiver(this, filter)
        filter = IntentFilter().apply {
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        }
        context.registerReceiver(this, filter)
    }

    /**
     * Unregistering the receiver drops both registrations made in start(). Clearing filter lets
     * start() register again later.
     */
    fun end() {
        if (filter == null) return
        context.unregisterReceiver(this)
        filter = null
    }

    /**
     * A new listener is called right away with the current allApps. Before the first rebuild
     * finishes, that list is the empty initial one.
     */
    fun registerOnAppsChangedListenerForAllApps(listener: OnAppsChangedListener) {
        if (allAppsChangedListeners.contains(listener)) return
        allAppsChangedListeners.add(listener)
        listener.onChanged(allApps)
    }

    fun unregisterOnAppsChangedListenerForAllApps(listener: OnAppsChangedListener) {
        if (!allAppsChangedListeners.contains(listener)) return
        allAppsChangedListeners.remove(listener)
    }

    /**
     * Unlike the all-apps variant, this queues a fresh recent-apps query, and its result goes to
     * every registered recent listener, not only the new one.
     */
    fun registerOnAppsChangedListenerForRecentApps(listener: OnAppsChangedListener) {
        if (recentAppsChangedListeners.contains(listener)) return
        recentAppsChangedListeners.add(listener)
        postUpdateRecent()
    }

    fun unregisterOnAppsChangedListenerForRecentApps(listener: OnAppsChangedListener) {
        if (!recentAppsChangedListeners.contains(listener)) return
        recentAppsChangedListeners.remove(listener)
    }

    /**
     * Queues a fresh pip query, and its result goes to every pip listener.
     */
    fun registerOnAppsChangedListenerForPipApps(listener: OnAppsChangedListener) {
        if (pipAppsChangedListeners.contains(listener)) return
        pipAppsChangedListeners.add(listener)
        postUpdatePips()
    }

    fun unregisterOnAppsChangedListenerForPipApps(listener: OnAppsChangedListener) {
        if (!pipAppsChangedListeners.contains(listener)) return
        pipAppsChangedListeners.remove(listener)
    }

    /**
     * Any received broadcast, including configuration changes that have no data URI, triggers the
     * debounced full reload first. The per-action branches after it do not change any state.
     */
    override fun onReceive(context: Context, intent: Intent) {
        update()
        val uri = intent.data ?: return
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                val pkgName = uri.schemeSpecificPart
            }

            Intent.ACTION_PACKAGE_REMOVED -> {
                if (!intent.action.equals(Intent.ACTION_PACKAGE_REMOVED)) return
            }

            Intent.ACTION_PACKAGE_REPLACED -> {
                if (!intent.action.equals(Intent.ACTION_PACKAGE_REPLACED)) return
            }
        }
    }

    /**
     * Runs on workHandler. Each list is assigned before its main-thread notification is posted, so
     * listeners receive the newly built list.
     */
    private val mGetApps = object : Runnable {
        override fun run() {
            recentApps = getMostRecentApps(context, recentAppsMax)
            mHandler.post {
                recentAppsChangedListeners.forEach { l -> l.onChanged(recentApps) }
            }
            val appInfo = getLauncherApps(mLauncherApps, context)
            allApps = appInfo.launchableComponentsList
            mHandler.post {
                allAppsChangedListeners.forEach { l -> l.onChanged(allApps) }
            }
            // Posts to the same worker looper, so the pip query runs after this run returns.
            postUpdatePips()
        }
    }

    /**
     * Debounce: a burst of broadcasts within 200 ms cancels the pending run each time and leaves a
     * single rebuild 200 ms after the last call.
     */
    private fun update() {
        workHandler.removeCallbacks(mGetApps)
        workHandler.postDelayed(mGetApps, 200)
    }

    fun postUpdateRecent() {
        workHandler.post {
            recentApps = getMostRecentApps(context, recentAppsMax)
            mHandler.post {
                recentAppsChangedListeners.forEach { l -> l.onChanged(recentApps) }
            }
        }
    }

    fun postUpdatePips() {
        workHandler.post {
            pipApps = getBestPipApps(context, filter = LauncherConstant.pipfilter)
            mHandler.post {
                pipAppsChangedListeners.forEach { l -> l.onChanged(pipApps) }
            }
        }
    }

    /**
     * Builds the full app map for the current user, keyed by component so each activity appears
     * once. Skipped are this launcher's own package, packages in hideApps and packages the Filter
     * hides.
     */
    private fun getLauncherApps(
        launcherApps: LauncherApps,
        context: Context
    ): LaunchAppInfo {
        val activityList =
            launcherApps.getActivityList(null, Process.myUserHandle())
        val mAppList = HashMap<ComponentName, AppMetaData>(activityList.size)
        activityList.filter { context.packageName != it.componentName.packageName }
            .forEach { next ->
                val componentName = next.componentName
                val pkgName = componentName.packageName
                val hidden = hideApps?.contains(pkgName) == true || (mFilter?.hidesApp(pkgName) == true)
                if (!hidden) {
                    val intent = Intent(Intent.ACTION_MAIN).also {
                        it.component = componentName
                        it.addCategory(Intent.CATEGORY_LAUNCHER)
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    val pm = context.applicationContext.packageManager
                    // Queried per activity, so a package with several launcher activities is
                    // looked up once for each.
                    val pi = pm.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS)
                    val info = pi?.applicationInfo
                    // An app counts as system if either the system flag or the updated-system flag
                    // is set. A missing applicationInfo yields 0 and so false.
                    val systemApp =
                        (info?.flags?.and(ApplicationInfo.FLAG_SYSTEM) ?: 0) != 0 ||
                                (info?.flags?.and(ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
                                    ?: 0) != 0
                    val mainIcon = next.getBadgedIcon(DisplayMetrics.DENSITY_XHIGH)
                    val title = mFilter?.fixTitle(componentName) ?: next.label as String
                    val icon = mFilter?.fixIcon(componentName, mainIcon)
                        ?: mainIcon
                    // The first callback starts the exact component through an explicit
                    // MAIN/LAUNCHER intent in a new task. The second asks the package manager for
                    // the package's default launch intent and falls back to that same explicit
                    // intent when none exists.
                    val appMeta =
                        AppMetaData(
                            title, componentName, icon, { v ->
                                ActivityUtils.startActivitySafely(v, intent)
                            }, { c ->
                                val launchIntent =
                                    c.packageManager.getLaunchIntentForPackage(pkgName)
                                LauncherUtils.launchApp(c, launchIntent ?: intent)
                            },
                            isSystemApp = systemApp
                        )
                    mAppList[componentName] = appMeta
                }
            }
        return LaunchAppInfo(mAppList)
    }

    /**
     * Returns up to limit launchable apps taken from the last week's usage stats, in the order
     * given by LastTimeUsedComparator. The window is 86400 * 1000 * 7 = 604,800,000 ms, which
     * still fits in Int.
     */
    private fun getMostRecentApps(context: Context, limit: Int): ArrayList<AppMetaData> {
        var mRecentApps = ArrayList<AppMetaData>()
        // Retrieve UsageStats since one week
        val stats = mUsageStatsManager
            .queryUsageStats(
                UsageStatsManager.INTERVAL_WEEKLY, System.currentTimeMillis() - 86400 * 1000 * 7,
                System.currentTimeMillis()
            )
        // No usage rows, for example when usage access has not been granted, gives an empty list.
        if (stats.isEmpty()) {
            return mRecentApps
        }
        Collections.sort(stats, LastTimeUsedComparator())
        val count = stats.size
        // i counts accepted apps and ii walks the stats rows. The loop ends when limit apps are
        // accepted or the rows run out. Example with limit 2 and rows [self, A with 0 ms
        // foreground, B, C]: self and A are skipped, B makes i 1, C makes i 2, and the loop stops.
        val size = minOf(limit, count)
        var i = 0
        var ii = 0
        while (i < size && ii < count) {
            val pkgName = stats[ii++].packageName
            if (pkgName == context.packageName) {
                continue
            }
            if (mFilter?.hidesApp(pkgName) == true) {
                continue
            }
            // ii was already advanced, so ii - 1 is the row just read. Apps with no foreground
            // time this week are not counted.
            if (stats[ii - 1].totalTimeInForeground == 0L) continue
            val intent = context.packageManager.getLaunchIntentForPackage(pkgName)
            // Only packages whose launch intent has the LAUNCHER category are used. An entry
            // already in the list, as judged by AppMetaData equality, is not added again and does
            // not advance i.
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                val app = LauncherUtils.getAppMetaData(mLauncherApps, pkgName, mFilter)
                app?.let {
                    if (!mRecentApps.contains(it)) {
                        mRecentApps.add(it)
                        i++
                    }
                }
            }
        }
        return mRecentApps
    }

    /**
     * Result order follows checkApps. Components with no matching launcher activity, and packages
     * listed in filter, are dropped. Entries carry only a pip launch callback that swaps the pip
     * window to that activity.
     */
    fun checkLastApps(
        checkApps: List<ComponentName>,
        filter: List<String>? = null
    ): ArrayList<AppMetaData> {
        val activityList =
            mLauncherApps.getActivityList(null, Process.myUserHandle())
        val apps = ArrayList<AppMetaData>()
        checkApps.filter { filter?.contains(it.packageName) != true }.forEach { checkApp ->
            activityList.filter { it.componentName == checkApp }.forEach { info ->
                val componentName = info.componentName
                val mainIcon = info.getBadgedIcon(DisplayMetrics.DENSITY_XHIGH)
                val title = mFilter?.fixTitle(componentName) ?: info.label as String
                val icon = mFilter?.fixIcon(componentName, mainIcon)
                    ?: mainIcon
                apps.add(
                    AppMetaData(title, componentName, icon, mPipLaunchCallback = { p ->
                        p.replaceForWindow(info.componentName.packageName, info.componentName.className)
                    })
                )
            }
        }
        return apps
    }

    /**
     * Lists every launcher activity except this app and packages whose names contain any of the
     * three listed substrings. A null checkApps keeps all remaining packages, a null filter
     * excludes none, and each entry opens its activity in the pip window.
     */
    fun getBestPipApps(
        context: Context,
        checkApps: List<String>? = null,
        filter: List<String>? = null
    ): ArrayList<AppMetaData> {
        val activityList =
            mLauncherApps.getActivityList(null, Process.myUserHandle())
        val apps = ArrayList<AppMetaData>()
        activityList.filter { it ->
            val packageName = it.componentName.packageName
            packageName != context.packageName &&
                    !packageName.contains("com.valdetra.") &&
                    !packageName.contains("com.fyt.") &&
                    !packageName.contains("com.lsec.")
        }.filter {
            (checkApps == null || checkApps.contains(it.componentName.packageName)) && (filter == null || !filter.contains(
                it.componentName.packageName
            ))
        }.forEach { info ->
            val componentName = info.componentName
            val mainIcon = info.getBadgedIcon(DisplayMetrics.DENSITY_XHIGH)
            val title = mFilter?.fixTitle(componentName) ?: info.label as String
            val icon = mFilter?.fixIcon(componentName, mainIcon)
                ?: mainIcon
            apps.add(
                AppMetaData(title, componentName, icon, mPipLaunchCallback = { p ->
                    p.replaceForWindow(info.componentName.packageName, info.componentName.className)
                })
            )
        }
        return apps
    }

    /**
     * A null checkApps gives an empty list. Otherwise the result keeps the checkApps order, with
     * only a normal launch callback per entry.
     */
    fun getBestApps(
        checkApps: List<ComponentName>? = null
    ): ArrayList<AppMetaData> {
        val activityList =
            mLauncherApps.getActivityList(null, Process.myUserHandle())
        val apps = ArrayList<AppMetaData>()
        checkApps?.forEach { checkApp ->
            activityList.filter { it.componentName == checkApp }.forEach { info ->
                val componentName = info.componentName
                val intent = Intent(Intent.ACTION_MAIN).also {
                    it.component = componentName
                    it.addCategory(Intent.CATEGORY_LAUNCHER)
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                val mainIcon = info.getBadgedIcon(DisplayMetrics.DENSITY_XHIGH)
                val title = mFilter?.fixTitle(componentName) ?: info.label as String
                val icon = mFilter?.fixIcon(componentName, mainIcon)
                    ?: mainIcon
                apps.add(
                    AppMetaData(title, componentName, icon, { v ->
                        ActivityUtils.startActivitySafely(v, intent)
                    })
                )
            }
        }
        return apps
    }

    /**
     * Reloading after a skin change lets the Filter supply new titles and icons.
     */
    override fun onCompleted(skinDelegate: SkinDelegate) {
        update()
    }

    /**
     * The new list takes effect only when the debounced rebuild runs, about 200 ms later.
     */
    fun updateHideApps(apps: List<String>) {
        hideApps = apps
        update()
    }

    /**
     * Checks the cached allApps first. If the component is not there (for example it is hidden or
     * not yet loaded), it queries that package's activities directly and matches on class name.
     */
    fun findAppMetaData(comp: ComponentName): AppMetaData? {
        allApps.find { item -> item.componentName == comp }?.let { return it }
        val activityList = mLauncherApps.getActivityList(comp.packageName, Process.myUserHandle())
        activityList.find { it.componentName.className == comp.className }?.let { info ->
            val componentName = info.componentName
            val intent = Intent(Intent.ACTION_MAIN).also {
                it.component = componentName
                it.addCategory(Intent.CATEGORY_LAUNCHER)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val mainIcon = info.getBadgedIcon(DisplayMetrics.DENSITY_XHIGH)
            val title = mFilter?.fixTitle(componentName) ?: info.label as String
            val icon = mFilter?.fixIcon(componentName, mainIcon)
                ?: mainIcon
            return AppMetaData(title, componentName, icon, { v ->
                ActivityUtils.startActivitySafely(v, intent)
            })
        }
        // Returned when the package has no launcher activity with that class name.
        return null
    }
}
