/*
 * Keeps one chosen app running inside an embedded TaskView, with one card per index. A TaskView
 * callback drives the work: onInitialized records the display id and launches the app,
 * onDisplayState shows or fades a mask and starts the periodic keepAlive check, and onDestroy
 * clears that state. The target package and class come, in that order, from the "AppCard"
 * preferences, a Utils.getPropForString lookup and the constructor's component. replaceForWindow
 * and replaceComponentOnly change that target. keepAlive and checkEmbeddedTask share syncLock and
 * the display id, and compare running tasks on this view's display with the expected package.
 */
package com.valdetra.launcher15.fragments.cards

import android.app.ActivityManager
import android.app.TaskInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.core.content.edit

import com.valdetra.embed.TaskView
import com.valdetra.launcher15.R
import com.valdetra.utils.Utils

import syu.base.BaseFragment
import syu.reflex.ReflexField
import syu.reflex.ReflexMethod

/**
 * index is passed to the TaskView and to TaskView.startActivity, and it goes into every preference
 * and property key; mComponent is the fallback target, and it is replaced when an unrecorded card
 * switches apps.
 */
open class AppTaskView @JvmOverloads constructor(
    val index: Int = 0,
    var mComponent: ComponentName,
    layoutId: Int = R.layout.app_task_layout
) : BaseFragment(layoutId) {

    /**
     * When true, replaceForWindow, replaceComponentOnly and defPackageName write the target into
     * preferences; when false, replaceForWindow keeps the target only in mComponent.
     */
    var isRecord: Boolean = false
    /**
     * Every card shares this file, and the index suffix keeps their entries apart;
     * requireContext() means the first access needs an attached fragment.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        requireContext().getSharedPreferences("AppCard", Context.MODE_PRIVATE)
    }
    /**
     * Interval in milliseconds between keepAlive runs, and also the first delay after each
     * rescheduling.
     */
    private val delay: Long = 3000

    private var embeddedTaskView: TaskView? = null
    private val hideMaskDelay: Long = 2000
    private var maskView: View? = null
    private var isInitialized: Boolean = false
    /**
     * Set by onInitialized and reset to INVALID_DISPLAY by onDestroy; keepAlive and
     * checkEmbeddedTask match running tasks against it.
     */
    private var displayId: Int = INVALID_DISPLAY
    /**
     * Guards the getRunningTasks scans in keepAlive and checkEmbeddedTask.
     */
    private val syncLock = Any()
    /**
     * Last value from onDisplayState; onResume restarts the checks only while it is true.
     */
    private var displayValid: Boolean = false

    /**
     * Kept here so that a TaskView created later in onViewCreated gets the last value set through
     * interceptTouch.
     */
    private var isHandleTouch: Boolean = true

    private val activityManager: ActivityManager by lazy {
        requireContext().getSystemService(ActivityManager::class.java)
    }

    /**
     * Obtained by calling ActivityTaskManager.getTaskService through reflection; it is typed Any?
     * because it serves only as a reflection target.
     */
    private val activityTaskManager: Any? by lazy {
        ReflexMethod("getTaskService").setupClass("android.app.ActivityTaskManager").call()
    }

    /**
     * Reflection handle for IActivityTaskManager.moveTaskToDisplay(int, int, boolean), bound to
     * activityTaskManager and built on first access.
     */
    private val moveTaskToDisplay by lazy {
        Log.d(TAG, " find moveRootTaskToDisplay method activityTaskManager : $activityTaskManager")
        ReflexMethod("moveTaskToDisplay")
            .target(activityTaskManager)
            .setupClass("android.app.IActivityTaskManager")
            .paramClasses(
                Integer.TYPE
                , Integer.TYPE
                , java.lang.Boolean.TYPE
            )
    }

    /**
     * Main-looper handler; callback work and keepAlive runs are posted here, so they run on the UI
     * thread one after another.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, " onViewCreated  index : $index -- $mComponent")

        maskView = view.findViewById(R.id.mask_view)

        embeddedTaskView = view.findViewById(com.valdetra.embed.R.id.embed_task)
        embeddedTaskView?.setIndex(index)
        embeddedTaskView?.setHandleTouch(isHandleTouch)
        embeddedTaskView?.addTaskCallback(object : TaskView.TaskViewCallback {
            override fun onInitialized(taskView: TaskView, index: Int, displayId: Int) {
                isInitialized = true
                this@AppTaskView.displayId = displayId
                // Posted rather than called, so the launch runs after the callback returns;
                // startAppInTaskView still gives up unless the fragment is resumed.
                mHandler.post(::startAppInTaskView)
            }

            override fun onDisplayState(taskView: TaskView, valid: Boolean) {
                // Removing first keeps a single keepAlive chain: a valid state reschedules it, and
                // an invalid one leaves it stopped until the next valid state or resume.
                mHandler.removeCallbacks(keepAlive)
                if (valid) {
                    mHandler.post {
                        // Launches only when no task of the expected package is already on this
                        // display, so a running app is not restarted.
                        if (!checkEmbeddedTask()) {
                            startAppInTaskView()
                        }
                    }
                    mHandler.postDelayed(
                        keepAlive,
                        delay
                    )
                }

                displayValid = valid

                if (!valid) {
                    // Made visible before the fade-in because the hide path ends with GONE; the
                    // fade to full opacity takes 150 ms with no start delay.
                    maskView?.visibility = View.VISIBLE
                    maskView?.animate()?.alpha(1f)?.withEndAction(null)?.setDuration(150)?.setStartDelay(0)?.start()
                } else {
                    // The mask waits 500 ms if the app is already on the display, otherwise 2000
                    // ms; with the 500 ms fade it is gone after 1000 or 2500 ms.
                    val delay = if (checkEmbeddedTask()) 500L else hideMaskDelay
                    Log.e(TAG, " =====>>> face Mask Delay : $delay")
                    maskView?.animate()?.alpha(0f)?.withEndAction {
                        Log.e(TAG, " =====>>> face Mask Delay Hided !!")
                        maskView?.visibility = View.GONE
                    }?.setDuration(500)
                        ?.setStartDelay(delay)
                        ?.start()
                }
            }

            override fun onDestroy(taskView: TaskView) {
                mHandler.removeCallbacks(keepAlive)
                // With isInitialized false, keepAlive's relaunch condition fails until the next
                // onInitialized.
                isInitialized = false
                displayId = INVALID_DISPLAY
            }
        })
    }

    override fun onResume() {
        // Repeats the valid-display path of onDisplayState, so returning to the fragment rechecks
        // the app at once and restarts the 3000 ms chain.
        if (displayValid) {
            mHandler.removeCallbacks(keepAlive)
            mHandler.post {
                if (!checkEmbeddedTask()) {
                    startAppInTaskView()
                }
            }
            mHandler.postDelayed(keepAlive, delay)
        }
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the periodic checks before the TaskView is released; onViewCreated builds a new
        // TaskView if the view is created again.
        mHandler.removeCallbacks(keepAlive)
        embeddedTaskView?.release()
        embeddedTaskView = null
    }

    fun interceptTouch(intercept: Boolean) {
        // Only a change is forwarded; the value is also remembered for a TaskView created later.
        if (isHandleTouch != intercept) {
            isHandleTouch = intercept
            embeddedTaskView?.setHandleTouch(intercept)
        }
    }

    private fun startAppInTaskView() {
        Utils.methodStrack("--------------------->>startAppInTaskView")
        // Launches only while resumed, so posted callbacks and keepAlive do not start the app for
        // a card that is not resumed.
        if (!this.isResumed) return
        val packageName = defPackageName()
        val className = defClazz()
        startAppInWindow(packageName, className)
    }

    fun startAppInWindow(pkg: String, clazz: String) {
        // Nothing happens for an empty package or for one without a launch intent; an empty clazz
        // falls back to the package's launcher activity.
        if (pkg.isNotEmpty()) {
            val launchIntent = context?.packageManager?.getLaunchIntentForPackage(pkg)
            if (launchIntent != null) {
                val name = clazz.ifEmpty {
                    requireContext().packageManager.getLaunchIntentForPackage(pkg)?.component?.className.orEmpty()
                }
                val displayId = index
                Log.d(TAG, " startAppInWindow task : $pkg - $name  index: $displayId")

                val intent = Intent().apply {
                    component = ComponentName(pkg, name)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                }
                // The card index is what goes to TaskView.startActivity; the local displayId above
                // is only logged.
                TaskView.startActivity(intent, index)
            }
        }
    }

    fun replaceForWindow(pkg: String, clazz: String) {
        // Returns early when the target is unchanged, so neither the preferences nor the running
        // app are touched.
        if (Utils.equals(pkg, defPackageName()) && clazz == defClazz()) return
        mHandler.removeCallbacks(keepAlive)

        // An empty class is resolved to the launcher activity before it is stored, so the saved
        // entries hold a concrete class.
        val fit = clazz.ifEmpty {
            requireContext().packageManager.getLaunchIntentForPackage(pkg)?.component?.className.orEmpty()
        }
        // commit() writes synchronously, so the next defPackageName() and defClazz() already read
        // the new values; an unrecorded card keeps them in mComponent instead.
        if (isRecord) {
            sharedPreferences.edit().apply {
                putString(packageKey(), pkg)
                putString(classKey(), fit)
            }.commit()
        } else {
            mComponent = ComponentName(pkg, fit)
        }

        // When both are empty the card is cleared: the TaskView is hidden and nothing is launched,
        // but keepAlive is still rescheduled below.
        if (pkg.isEmpty() && clazz.isEmpty()) {
            embeddedTaskView?.visibility = View.GONE
        } else {
            embeddedTaskView?.visibility = View.VISIBLE
            startAppInWindow(pkg, clazz)
        }

        // Restarts the chain removed above, so the next check comes 3000 ms after the switch.
        mHandler.postDelayed(keepAlive, delay)
    }

    /**
     * Sets mComponent even for recorded cards, but neither launches nor touches keepAlive; a later
     * keepAlive run or resume can then start the new target.
     */
    fun replaceComponentOnly(pkg: String, clazz: String) {
        if (Utils.equals(pkg, defPackageName()) && clazz == defClazz()) return
        mComponent = ComponentName(pkg, clazz)
        if (isRecord) {
            sharedPreferences.edit().apply {
                putString(packageKey(), pkg)
                putString(classKey(), clazz)
            }.commit()
        }
    }

    /**
     * Resolution order is the stored preference, then Utils.getPropForString under configKey()
     * with mComponent's package as default, and mComponent's package if the result is null; a
     * recorded card saves a property-derived name for later reads.
     */
    open fun defPackageName(): String {
        var packageName: String? = sharedPreferences.getString(packageKey(), "")
        Log.i(TAG, "defPackageName sharedPreferences: $packageName")
        if (packageName.isNullOrEmpty()) {
            packageName = Utils.getPropForString(configKey(), mComponent.packageName)
            if (isRecord && packageName.isNotEmpty()) {
                sharedPreferences.edit {
                    putString(packageKey(), packageName)
                }
            }
        }
        Log.i(TAG, "defPackageName: $packageName")
        return packageName ?: mComponent.packageName
    }

    /**
     * Returns the stored class, else the launcher activity of defPackageName(), else an empty
     * string when that package has no launch intent.
     */
    open fun defClazz(): String {
        val className: String = sharedPreferences.getString(classKey(), "").orEmpty()
        return className.ifEmpty {
            requireContext().packageManager.getLaunchIntentForPackage(defPackageName())?.component?.className.orEmpty()
        }
    }

    private fun configKey(): String {
        // For index 2 this gives "persist.launcher.embedded_pkgapp_task_2", and for index 0 it
        // gives "persist.launcher.embedded_pkgapp_task_".
        return "persist.launcher.embedded_pkg${suffix()}"
    }

    private fun packageKey(): String {
        return "embedded_app${suffix()}"
    }

    private fun classKey(): String {
        return "embedded_class${suffix()}"
    }

    // Keys of the first card carry no index number.
    private fun suffix(): String {
        // Index 3 yields "app_task_3", so packageKey() becomes "embedded_appapp_task_3".
        return "app_task_${if (index == 0) "" else index.toString()}"
    }

    // Periodically relaunches the app when the first task on this display is not the expected package.
    private val keepAlive = object : Runnable {
        override fun run() {
            synchronized(syncLock) {
                // Takes at most MAX_TASKS running tasks across all displays and keeps those whose
                // reflected TaskInfo.displayId equals this card's display.
                val tasks = activityManager.getRunningTasks(MAX_TASKS)
                if (tasks.isNotEmpty()) {
                    val tasksOnDisplay: List<ActivityManager.RunningTaskInfo> = tasks.filter { taskInfo ->
                        val displayId = ReflexField<Int>(TaskInfo::class.java, "displayId")
                            .getFieldValue(taskInfo)
                        this@AppTaskView.displayId == displayId
                    }
                    // Only the first task on the display counts, and getRunningTasks lists the
                    // most recent first; another app on top triggers a relaunch even when the
                    // expected one runs below it.
                    val startedByLauncher = tasksOnDisplay.isNotEmpty() &&
                            tasksOnDisplay[0].baseActivity?.packageName == defPackageName()
                    if (!startedByLauncher && isInitialized && isResumed) {
                        Log.d(TAG, " keepAlive isInitialized = $isInitialized ==>> fix Task = ${defPackageName()} ")
                        startAppInTaskView()
                    }
                }
                // Removing before posting leaves a single pending copy; the chain repeats every
                // 3000 ms until it is removed, even when no tasks are returned.
                mHandler.removeCallbacks(this)
                mHandler.postDelayed(this, delay)
            }
        }
    }

    // True when a task of the expected package runs on this view's display.
    private fun checkEmbeddedTask(): Boolean {
        val current = synchronized(syncLock) {
            val tasks = activityManager.getRunningTasks(MAX_TASKS)
            // Unlike keepAlive, any matching task on the display counts, not only the first.
            tasks.filter { taskInfo ->
                val displayId = ReflexField<Int>(TaskInfo::class.java, "displayId")
                    .getFieldValue(taskInfo)
                this@AppTaskView.displayId == displayId &&
                        taskInfo.baseActivity?.packageName == defPackageName()
            }
        }
        return current.isNotEmpty()
    }

    companion object {
        private const val TAG = "Embedded_Task"
        /**
         * Upper bound passed to getRunningTasks.
         */
        private const val MAX_TASKS = 30

        /**
         * Display id held before onInitialized and after onDestroy.
         */
        private const val INVALID_DISPLAY = -1
    }
}
