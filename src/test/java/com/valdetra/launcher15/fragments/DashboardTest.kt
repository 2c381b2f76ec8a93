package com.valdetra.launcher15.fragments

import android.content.ComponentName
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.MainActivity
import com.valdetra.launcher15.R
import com.valdetra.launcher15.cards.CardManager
import com.valdetra.launcher15.fragments.cards.AppTaskView
import com.valdetra.launcher15.fragments.cards.CardSelector
import com.valdetra.launcher15.fragments.cards.TirePressureCard
import com.valdetra.launcher15.fragments.cards.TirePressureCard2
import com.valdetra.launcher15.overlay.OverlayJobs
import com.valdetra.launcher15.views.DashboardContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The multi-card dashboard shown in the home container: resize, reorder, pick, saved across a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
class DashboardTest {
    private val maps = ComponentName("com.autonavi.amapauto", "com.autonavi.amapauto.MainMapActivity")
    private val kugou = ComponentName("com.kugou.android.auto", "com.kugou.android.auto.ui.activity.main.MediaActivity")
    private val kuwo = ComponentName("cn.kuwo.kwmusiccas", "cn.kuwo.kwmusiccar.WelcomeActivity")
    private val music = ComponentName("com.example.music", "com.example.music.Main")

    private lateinit var home: MainActivity
    private val fragment get() = home.supportFragmentManager.findFragmentById(R.id.style_fragment) as MultipleCardsFragment
    private val seat get() = fragment.requireView().findViewById<DashboardContainer>(R.id.cards_seat)

    private fun show() {
        home.supportFragmentManager.beginTransaction().replace(R.id.style_fragment, MultipleCardsFragment()).commitNow()
        LauncherStart.settle()
    }

    /** Each card's fragment, left to right, and what it shows. */
    private fun contents() = (0 until seat.cardCount()).map { i ->
        fragment.childFragmentManager.findFragmentById(seat.cardAt(i).view.findViewWithTag<View>("CardHost").id)!!
    }
    private fun shown() = contents().map { (it as? AppTaskView)?.mComponent ?: it.javaClass }
    private fun weights() = (0 until seat.cardCount()).map { seat.cardAt(it).weight }
    private fun started() = generateSequence { shadowOf(ICarLauncher.me).nextStartedActivity }.mapNotNull { it.component }.toSet()
    /** Whether the first card (tire pressure) shows its portrait or landscape layout. */
    private fun tpmsShows(layout: String) = contents()[0].let {
        it.requireView().findViewById<ViewSwitcher>(R.id.stub_card).currentView === ReflectionHelpers.getField<View>(it, layout)
    }

    private fun touch(action: Int, x: Float, y: Float = 24f) {
        val t = SystemClock.uptimeMillis()
        seat.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }
    private fun step(action: Int, x: Float, y: Float = 24f) = touch(action, x, y).also { LauncherStart.settle() }
    private fun handleX(i: Int) = seat.cardAt(i).view.let { it.x + it.width / 2f }

    /** Taps card i's handle: the selector's entries by title. */
    private fun selector(i: Int): Map<String, View> {
        touch(MotionEvent.ACTION_DOWN, handleX(i))
        step(MotionEvent.ACTION_UP, handleX(i))
        val popup = LauncherStart.overlayWindows().last { it.isAttachedToWindow && it.findViewById<View?>(R.id.rvCards) != null }
        return listOf(R.id.rvCards, R.id.rvAppTasks).flatMap { popup.findViewById<RecyclerView>(it).children }
            .associateBy { it.findViewById<TextView>(R.id.card_title).text.toString() }
    }
    private fun pick(i: Int, title: String) {
        selector(i).getValue(title).performClick()
        LauncherStart.settle()
    }

    @Test
    fun dashboard() {
        listOf(maps, kugou, music).forEach { OverlayJobs.install(it, it.packageName) }
        val start = LauncherStart.start()
        home = start.get()
        show()
        // Three embedded apps; the one not installed (kuwo) shows its card but starts nothing.
        assertEquals(listOf(maps, kugou, kuwo), shown())
        assertEquals(listOf(1f, 1f, 1f), weights())
        assertEquals(setOf(maps, kugou), started())

        // Long press on the first card's handle and drag it onto the last card.
        step(MotionEvent.ACTION_DOWN, handleX(0))
        step(MotionEvent.ACTION_MOVE, handleX(2), 300f)
        step(MotionEvent.ACTION_UP, handleX(2), 300f)
        assertEquals(listOf(kugou, kuwo, maps), shown())

        // The selector offers both tire-pressure cards and the installed apps, those in use greyed.
        assertEquals(mapOf("Custom Card A" to true, "Custom Card B" to true, music.packageName to true,
            maps.packageName to false, kugou.packageName to false), selector(0).mapValues { it.value.isEnabled })
        // Another activity of a package that a card shows is not in use.
        assertFalse(CardManager.manager.usingAppTaskContains(ComponentName(maps.packageName, "${maps.packageName}.Search")))
        pick(0, "Custom Card A")
        val tpms = contents()[0]
        assertEquals(listOf(TirePressureCard::class.java, kuwo, maps), shown())
        assertTrue(tpmsShows("mPortrait"))
        // Picking what the card already shows keeps it as it is.
        pick(0, "Custom Card A")
        assertSame(tpms, contents()[0])

        // Dragging the first resizer to the right makes the tire-pressure card 2x: it turns landscape.
        val gap = seat.cardAt(0).view.right + 13f
        touch(MotionEvent.ACTION_DOWN, gap, 300f)
        (1..14).forEach { touch(MotionEvent.ACTION_MOVE, gap + it * 50f, 300f) }
        step(MotionEvent.ACTION_UP, gap + 700f, 300f)
        assertEquals(listOf(2f, 1f, 1f), weights())
        assertTrue(tpmsShows("mLandScape"))

        // An app picked for an app card is started in that card's window, and the card keeps it.
        pick(1, music.packageName)
        assertEquals(setOf(music), started())
        assertEquals(listOf(TirePressureCard::class.java, music, maps), shown())
        pick(2, "Custom Card B")
        val tpms2 = contents()[2] as TirePressureCard2
        assertEquals(listOf(TirePressureCard::class.java, music, TirePressureCard2::class.java), shown())
        assertSame(tpms2.mPortrait, tpms2.requireView().findViewById<ViewGroup>(R.id.card_container).getChildAt(0))

        // Restart: a new home activity shows the saved cards again.
        start.pause().stop().destroy()
        home = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get()
        show()
        assertEquals(listOf(TirePressureCard::class.java, music, TirePressureCard2::class.java), shown())
        assertEquals(listOf(2f, 1f, 1f), weights())
        assertTrue(tpmsShows("mLandScape"))

        // A card taken out leaves no layout listener on the window; a selector closed by a touch
        // outside stops following the app list.
        val replaced = contents()[0]
        pick(0, maps.packageName)
        val listeners = ReflectionHelpers.getField<Any>(seat.viewTreeObserver, "mOnGlobalLayoutListeners")
        assertFalse(ReflectionHelpers.getField<List<*>>(listeners, "mData").contains(ReflectionHelpers.getField(replaced, "layoutListener")))
        val popup = selector(1).values.first().rootView
        val t = SystemClock.uptimeMillis()
        popup.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, -10f, -10f, 0))
        LauncherStart.settle()
        assertFalse(popup.isAttachedToWindow)
        assertTrue(ReflectionHelpers.getField<List<*>>(ICarLauncher.me.mLauncherModel, "allAppsChangedListeners").none { it is CardSelector })
    }
}
