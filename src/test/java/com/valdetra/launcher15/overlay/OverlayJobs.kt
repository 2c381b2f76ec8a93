package com.valdetra.launcher15.overlay

import android.content.ClipData
import android.content.ClipDescription
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.os.PersistableBundle
import android.os.Process
import android.os.SystemClock
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.R
import com.valdetra.launcher15.overlay.fragments.AppsAndWidgets
import com.valdetra.ui.base.Container
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.DragEventBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Input for the overlay-window job tests: installed apps, flings and drag events. */
object OverlayJobs {


    /** Installs a launchable app where PackageManager and LauncherApps list it. */
    fun install(comp: ComponentName, label: String, system: Boolean = false) {
        val app = ICarLauncher.me
        val appInfo = ApplicationInfo().apply {
            packageName = comp.packageName
            flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
            nonLocalizedLabel = label
        }
        val activity = ActivityInfo().apply {
            packageName = comp.packageName
            name = comp.className
            applicationInfo = appInfo
            nonLocalizedLabel = label
            exported = true
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = comp.packageName
            applicationInfo = appInfo
        })
        val internal = ReflectionHelpers.callConstructor(
            Class.forName("android.content.pm.LauncherActivityInfoInternal"),
            ClassParameter.from(ActivityInfo::class.java, activity),
            ClassParameter.from(IncrementalStatesInfo::class.java, IncrementalStatesInfo(false, 1f, 0)),
            ClassParameter.from(android.os.UserHandle::class.java, Process.myUserHandle())
        )
        val info = ReflectionHelpers.callConstructor(
            LauncherActivityInfo::class.java,
            ClassParameter.from(android.content.Context::class.java, app),
            ClassParameter(internal.javaClass, internal)
        )
        shadowOf(app.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), info)
        shadowOf(app.packageManager).addOrUpdateActivity(activity)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            comp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
    }

    /** The overlay window whose fragment is of the given type, if it is added. */
    inline fun <reified T> window(): Container? = LauncherStart.overlayWindows()
        .filterIsInstance<Container>().firstOrNull { it.containerFragment is T && it.isAttachedToWindow }

    /** A fast vertical swipe over the view: up when up is true. */
    fun fling(view: View, up: Boolean) {
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y0 = view.height / 2f
        val dy = if (up) -60f else 60f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y0 + dy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y0 + 2 * dy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y0 + 2 * dy, 0))
        LauncherStart.settle()
    }

    /** A clip as the drawer makes it: an app (source 0) or a widget class (source 1). */
    fun clip(comp: ComponentName? = null, widget: Class<*>? = null, source: Int = if (comp != null) 0 else 1) =
        ClipData(ClipDescription(if (comp != null) "shortcut" else "widget", arrayOf("shortcut/*")).apply {
            extras = PersistableBundle().apply {
                comp?.let { putString("package", it.packageName); putString("class", it.className) }
                widget?.let { putString("custom_data_class", it.name) }
                putInt("drag_source", source)
            }
        }, ClipData.Item(comp?.className ?: widget!!.name))

    /**
     * Carries a drag over the target view the way the system does: started, entered, moved over
     * each point (x to y, in the target's coordinates), dropped at the last and ended. Returns what
     * the drop returned. A view group takes the events itself, not its children.
     */
    fun dropOn(target: View, clip: ClipData, vararg at: Pair<Float, Float>): Boolean {
        fun send(e: DragEvent) = if (target is android.view.ViewGroup) target.onDragEvent(e) else target.dispatchDragEvent(e)
        val (x, y) = at.last()
        send(drag(DragEvent.ACTION_DRAG_STARTED, clip))
        send(drag(DragEvent.ACTION_DRAG_ENTERED, clip, at[0].first, at[0].second))
        at.forEach { send(drag(DragEvent.ACTION_DRAG_LOCATION, clip, it.first, it.second)); LauncherStart.settle() }
        val dropped = send(drag(DragEvent.ACTION_DROP, clip, x, y))
        send(drag(DragEvent.ACTION_DRAG_ENDED, clip, result = dropped))
        LauncherStart.settle()
        return dropped
    }

    /** The drawer's grid cells, once the drawer shows: apps, or widgets in WidgetManager's order. */
    fun drawerCells(): List<View> = window<AppsAndWidgets>()!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview)
        .let { grid -> (0 until grid.childCount).map { grid.getChildAt(it) } }

    /** The drawer's cell for an app, found by its label (needs native graphics to measure it). */
    fun drawerItem(label: String): View =
        drawerCells().first { it.findViewById<android.widget.TextView>(R.id.app_name).text == label }

    /** The middle of a view, in its parent's coordinates. */
    fun middle(v: View) = (v.left + v.width / 2f) to (v.top + v.height / 2f)

    fun drag(action: Int, clip: android.content.ClipData, x: Float = 0f, y: Float = 0f, result: Boolean = false): DragEvent =
        DragEventBuilder.newBuilder().setAction(action).setClipDescription(clip.description)
            .setClipData(if (action == DragEvent.ACTION_DROP) clip else null)
            .setX(x).setY(y).setResult(result).build()
}
