package com.valdetra.launcher15.widgets

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.view.View
import android.widget.ImageView
import com.valdetra.launcher.media.MediaManager
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.WidgetManager
import com.valdetra.launcher15.overlay.OverlayJobs.install
import com.valdetra.launcher15.widgets.WidgetJobs.click
import com.valdetra.launcher15.widgets.WidgetJobs.text
import com.valdetra.launcher15.widgets.WidgetJobs.view
import com.valdetra.launcher15.widgets.media.MediaCardWidget
import com.valdetra.manger.module.bt.BluetoothModel
import com.valdetra.manger.module.radio.RadioModel
import com.valdetra.media.entities.MediaSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The dock's media card follows MainModel.appId to the active source; the older MediaWidget too. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
class MediaCardWidgetTest {
    private val app get() = ICarLauncher.me
    private fun card() = WidgetJobs.dock<MediaCardWidget>()
    private fun title() = text(card(), R.id.tv_title)
    private fun cover() = (view(card(), R.id.iv_cover) as ImageView).drawable
    private fun playPause() = view(card(), R.id.btn_play_pause).let { it.visibility to shadowOf(it.background).createdFromResId }

    /** Taps the card: the source's app opens and the dock steps aside; the user brings it back. */
    private fun open(): Intent {
        click(card())
        return shadowOf(app).nextStartedActivity.also { WidgetJobs.showDock() }
    }

    @Test
    fun mediaCardShowsAndControlsTheActiveSource() {
        WidgetJobs.start()
        val appId = app.mainModel.appId

        // Local music (any id without a channel of its own): title, cover; previous, next and play/pause
        // reach the music service; the tap opens the music app.
        appId.value = 0
        val songs = listOf(MediaSource("Song A", "Artist", "/music/a.mp3"), MediaSource("Song B", "Artist", "/music/b.mp3"))
        app.musicPresenter.setPlaying(songs, 0, true, 0)
        LauncherStart.settle()
        assertEquals("Song A", title())
        assertNotNull(cover())
        click(card(), R.id.btn_next)
        assertEquals("Song B", title())
        click(card(), R.id.btn_pre)
        assertEquals("Song A", title())
        click(card(), R.id.btn_play_pause)
        assertFalse(app.musicPresenter.isPlaying)
        assertEquals("com.valdetra.music", open().action)
        // The service loses its track (a null source): the placeholder title, and play does nothing.
        app.musicPresenter.setPlaying(emptyList(), -1, false, 0)
        LauncherStart.settle()
        assertEquals(app.getString(R.string.text_title_unknown), title())
        click(card(), R.id.btn_play_pause)
        assertFalse(app.musicPresenter.isPlaying)

        // Radio: frequency as title, a RadioRes cover; next tunes the next station.
        val radio = app.viewModelProvider[RadioModel::class.java]
        appId.value = 1
        radio.mBand.value = 0
        radio.mFreq.value = 8750
        LauncherStart.settle()
        assertEquals("87.5", title())
        assertNotNull(cover())
        click(card(), R.id.btn_next)
        assertEquals("87.6", title())
        assertEquals("com.valdetra.radio", open().action)

        // Bluetooth audio: the phone's track title and play state; no play/pause button.
        appId.value = 3
        app.viewModelProvider[BluetoothModel::class.java].title.value = "Phone track"
        app.viewModelProvider[BluetoothModel::class.java].isBtAvPlaying.value = true
        LauncherStart.settle()
        assertEquals("Phone track", title())
        assertEquals(View.INVISIBLE to R.drawable.selector_widget_media_pause, playPause())
        assertEquals("com.valdetra.btav", open().action)

        // Online radio: loading while the station connects, then playing.
        appId.value = 7
        val station = listOf(MediaSource("Station", "", "http://radio.example/stream"))
        app.onlinePresenter.setPlaying(station, 0, false, 1)
        LauncherStart.settle()
        assertEquals("Station", title())
        assertEquals(View.VISIBLE, view(card(), R.id.btn_loading).visibility)
        app.onlinePresenter.setPlaying(station, 0, true, 0)
        LauncherStart.settle()
        assertEquals(View.GONE, view(card(), R.id.btn_loading).visibility)
        assertEquals(View.VISIBLE, view(card(), R.id.btn_play_pause).visibility)
        assertEquals("com.valdetra.online", open().action)

        // A third-party app's media session, as the media tracker follows it: title, app icon and
        // cover; the tap opens that app.
        val player = ComponentName("com.example.player", "com.example.player.Main")
        install(player, "Player")
        shadowOf(app.packageManager).setApplicationIcon(player.packageName, ColorDrawable(Color.RED))
        Robolectric.buildService(MediaManager::class.java).create().get().onListenerConnected()
        val controller = MediaController(app, MediaSession(app, "player").sessionToken)
        shadowOf(controller).setPackageName(player.packageName)
        shadowOf(controller).setMetadata(
            MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Web song").build()
        )
        appId.value = 10
        shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(controller)
        LauncherStart.settle()
        assertEquals("Web song", title())
        assertEquals(View.VISIBLE, view(card(), R.id.iv_icon).visibility)
        assertEquals(View.INVISIBLE, playPause().first)
        assertNotNull(cover())
        assertEquals(player, open().component)

        // The older MediaWidget, created by its class name and added to the dock, shows the music title.
        appId.value = 0
        app.dockData.addWidget(WidgetManager.manager.getWidget(MediaWidget::class.java.name)!!.apply { container = 3 })
        app.musicPresenter.setPlaying(listOf(MediaSource("Song C", "Artist", "/music/c.mp3")), 0, true, 0)
        LauncherStart.settle()
        assertEquals("Song C", text(WidgetJobs.dock<MediaWidget>(), R.id.media_title))
        // While the dock steps aside the widget lets the music service go; back, it binds it again.
        click(card())
        app.musicPresenter.setPlaying(listOf(MediaSource("Song D", "Artist", "/music/d.mp3")), 0, true, 0)
        LauncherStart.settle()
        assertEquals("Song C", text(WidgetJobs.dock<MediaWidget>(), R.id.media_title))
        WidgetJobs.showDock()
        assertEquals("Song D", text(WidgetJobs.dock<MediaWidget>(), R.id.media_title))
    }
}
