package com.valdetra.launcher15

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiService
import com.valdetra.ui.base.Container
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.time.Duration

/**
 * The program's start: does the host's part the way the system starts a launcher, then saves a
 * PNG of the home screen and of each overlay window that is showing under target/.
 * Run by the README's start command: `mvn -B test -Dtest=LauncherStart`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherStart {

    companion object {
        const val SCREEN = "w1920dp-h1200dp-land-mdpi"

        /** The host's part: the overlay service the app binds, then the HOME activity. */
        fun start(): ActivityController<MainActivity> {
            val app = ICarLauncher.me
            val intent = Intent("com.valdetra.launcher15.UiService").setPackage(app.packageName)
            val service = Robolectric.buildService(OverlayUiService::class.java, intent).create().get()
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, ComponentName(app, OverlayUiService::class.java), service.onBind(intent)
            )
            val home = Robolectric.buildActivity(
                MainActivity::class.java,
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            ).setup()
            settle()
            // The app bound the overlay in onCreate, before the binder above was registered, and
            // Robolectric answered with none: connect again, as the service would once it is up.
            app.bindService(intent, OverlayManager.getInstance(), Context.BIND_AUTO_CREATE)
            settle()
            return home
        }

        /** Runs main-looper tasks until check holds, failing after 15 s. */
        fun waitUntil(what: String, check: () -> Boolean) {
            repeat(150) {
                if (check()) return
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            fail("never came: $what")
        }

        /** The colour a drawable draws in its middle. */
        fun colourOf(drawable: Drawable?): Int {
            val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
            drawable!!.setBounds(0, 0, 8, 8)
            drawable.draw(Canvas(bitmap))
            return bitmap.getPixel(4, 4)
        }

        /** Runs main-looper tasks until the screen settles. */
        fun settle() {
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(20)
            }
        }

        fun overlayWindows(): List<View> {
            val wm = ICarLauncher.me.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            return Shadow.extract<ShadowWindowManagerImpl>(wm).views
        }
    }

    @Test
    fun run() {
        val home = start()
        val out = File("target/screens").apply { mkdirs() }
        save(home.get().window.decorView, File(out, "home.png"))
        overlayWindows().filterIsInstance<Container>().filter { it.isShown }.forEach { window ->
            save(window, File(out, "${window.containerFragment?.javaClass?.simpleName}.png"))
        }
    }

    private fun save(view: View, file: File) {
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }
}
