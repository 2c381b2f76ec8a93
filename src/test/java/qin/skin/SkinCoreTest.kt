/*
 * Runs the skin engine under Robolectric with native graphics, so skin drawables decode to real
 * pixels whose colour colourOf can compare. setUp initializes SkinCore and registers a listener
 * that records every SkinDelegate it is given, in order. Each test copies a skin asset to a file,
 * applies it, idles the main looper, then checks the notifications heard and the colour of
 * wallpaper_01.
 */
package qin.skin

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valdetra.launcher15.LauncherStart.Companion.colourOf
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import qin.skin.lisenter.OnSkinAttrLoadedCompletedListener

/**
 * The skin engine on its own (a plain Application, so the launcher's start does not change the
 * skin meanwhile).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SkinCoreTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Delegates in notification order: index 0 comes from setupNewSkin, index 1 from clear.
     */
    private val heard = ArrayList<SkinDelegate>()
    private lateinit var core: SkinCore

    @Before
    fun setUp() {
        core = SkinCore.initialize(context)
        core.addOnSkinAttrLoadedCompletedListener(context, object : OnSkinAttrLoadedCompletedListener {
            override fun onCompleted(delegate: SkinDelegate) {
                // A notification delivered off the main thread fails here.
                assertSame(Looper.getMainLooper(), Looper.myLooper())
                heard.add(delegate)
            }
        })
    }

    /** Copies a skin from the assets into a file, as AppViewModel.prepareSkinAsset does. */
    private fun skinFile(name: String): String {
        val file = File(context.filesDir, name)
        // setupNewSkin takes a file path and an asset has none, so it is copied into filesDir
        // first, overwriting any earlier copy.
        context.assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }

    /**
     * R.mipmap.ic_launcher is the app's own resource, so with no skin applied the result has its
     * colour.
     */
    private fun wallpaper(): Drawable? =
        core.skinDelegate.getDrawable("wallpaper_01", "drawable", R.mipmap.ic_launcher)

    @Test
    fun aSkinFromTheAssetsReplacesTheAppsResourceOfThatNameAndListenersHearOfIt() {
        core.setupNewSkin(skinFile("test02.skin"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, heard.size)
        assertNotNull(heard[0].skin)
        // test02's wallpaper_01 is solid 0x1B5E20
        assertEquals(0xFF1B5E20.toInt(), colourOf(wallpaper()))
    }

    @Test
    fun clearBringsBackTheAppsOwn() {
        // The colour without any skin, taken first as the baseline that clear must restore.
        val own = colourOf(context.getDrawable(R.mipmap.ic_launcher))
        core.setupNewSkin(skinFile("test03.skin"))
        shadowOf(Looper.getMainLooper()).idle()
        // Proves test03 took effect, so the later equality with the baseline cannot pass without
        // clear doing anything.
        assertEquals(0xFF0D47A1.toInt(), colourOf(wallpaper()))

        core.clear()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, heard.size)
        assertNull(heard[1].skin)
        assertEquals(own, colourOf(wallpaper()))
    }
}
