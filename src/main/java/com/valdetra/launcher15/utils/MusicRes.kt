/*
 * Supplies music cover bitmaps for the launcher. A local song gets its cached cover, rounded to
 * the card size, or else a random fallback icon. The Bluetooth audio icon is rebuilt whenever the
 * track or connection state changes. A single instance is made by initialize and later fetched
 * with require, which throws if initialize has not run. Bluetooth observers debounce into
 * handleBtMusic on an IO coroutine, which stores the chosen icon and pushes it on the main thread
 * to every registered UpdateIcon listener.
 */
package com.valdetra.launcher15.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.ICarLauncher.UpdateIcon
import com.valdetra.launcher15.IconCache
import com.valdetra.launcher15.R
import com.valdetra.manger.module.bt.BluetoothModel
import com.valdetra.media.entities.MediaSource
import com.valdetra.media.provider.MediaProviderUtils
import com.valdetra.utils.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import qin.skin.SkinCore

class MusicRes private constructor(val mContext: Context, val handler: Handler) {

    companion object {
        private var me: MusicRes? = null
        /**
         * Only the first call builds the instance; later calls ignore their arguments and return
         * it. The application context is kept so the singleton holds no Activity.
         */
        fun initialize(context: Context, handler: Handler): MusicRes {
            if (me == null) {
                me = MusicRes(context.applicationContext, handler)
            }
            return me!!
        }

        fun require(): MusicRes = me!!
    }

    private val mRes = mContext.resources

    private val iconCache = IconCache()

    private val bluetoothModel by lazy {
        ICarLauncher.me.viewModelProvider.get(BluetoothModel::class.java)
    }
    private val mUpdateBtAvIcons = ArrayList<UpdateIcon>()

    /**
     * Lazy, so the dimension resources are read only on first use.
     */
    private val musicRandom: RandomIconCache by lazy {
        RandomIconCache(
            "music_icon_0", 10, 0, mRes.getDimension(R.dimen.big_cover_size),
            mRes.getDimension(R.dimen.big_cover_size), mRes.getDimension(R.dimen.big_card_radius)
        )
    }

    private var btMusicIcon: Bitmap? = null

    private var mSkinCore = SkinCore.skinCore()
    private var defBmp: Bitmap? = null

    fun getRandomMusic(key: String = "NULL") = musicRandom.getIcon(key)

    /**
     * The key is the song path, or "NULL" without a song. The cached cover is rounded; otherwise a
     * random icon for the key is used. The callback runs on the main thread, and only when some
     * bitmap was produced.
     */
    fun handleMusic(song: MediaSource? = null, callback: ((isFav: Boolean, bmp: Bitmap) -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            val key = song?.path ?: "NULL"
            val isFav = song?.let { MediaProviderUtils.favoriteAudios(mContext.contentResolver).contains(it) } == true
            val cap = iconCache[key]
            val bmp = if (cap != null) {
                BitmapUtils.filletBitmap(
                    cap, musicRandom.fixWidth, musicRandom.fixHeight, musicRandom.mRadius, false
                )
            } else null
            (bmp ?: musicRandom.getIcon(key))?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    callback?.invoke(isFav, it)
                }
            }
        }
    }

    /**
     * Posted with a 200 ms delay after removeCallbacks, so a burst of changes within that window
     * runs handleBtMusic once.
     */
    private val handleBt = Runnable {
        CoroutineScope(Dispatchers.IO).launch {
            handleBtMusic()
        }
    }

    init {
        bluetoothModel.trackChanged.observeForever {
            handler.removeCallbacks(handleBt)
            handler.postDelayed(handleBt, 200)
        }

        bluetoothModel.bluetoothState.observeForever {
            // Only states 2 and 0 trigger a refresh; any other value is ignored.
            if (arrayOf(2, 0).contains(it)) {
                handler.removeCallbacks(handleBt)
                handler.postDelayed(handleBt, 200)
            }
        }
    }

    private fun handleBtMusic() {
        var bitmap: Bitmap? = null
        // Any state but 2 uses the skin default icon, loaded once into defBmp. If that drawable is
        // not a BitmapDrawable, defBmp stays null and the later fallbacks run.
        if (bluetoothModel.bluetoothState.value != 2) {
            if (defBmp == null) {
                defBmp = mSkinCore.skinDelegate.getDrawable("btav_icon_def", "drawable", R.drawable.btav_icon_def)
                    .let { (it as? BitmapDrawable)?.bitmap }
            }
            bitmap = defBmp
        }
        if (bitmap == null) {
            val path = bluetoothModel.iconPath.value.orEmpty()
            if (path.isNotEmpty()) {
                val cap = BitmapFactory.decodeFile(path)
                cap?.let {
                    bitmap = BitmapUtils.filletBitmap(
                        it, musicRandom.fixWidth, musicRandom.fixHeight, musicRandom.mRadius
                    )
                }
            }
        }
        if (bitmap == null) {
            // Last fallback is a random icon keyed by artist, or by an empty key when unknown.
            val key = bluetoothModel.artist.value.orEmpty()
            bitmap = musicRandom.getIcon(key)
        }
        // Kept so listeners added later receive the current icon at once.
        btMusicIcon = bitmap
        bitmap?.let {
            CoroutineScope(Dispatchers.Main).launch {
                mUpdateBtAvIcons.forEach { iu -> iu.onUpdate(it) }
            }
        }
    }

    fun addUpdateBtAvIconHandler(updateIcon: UpdateIcon) {
        // Duplicates are ignored, and a new listener is sent the last icon, if any, on the main
        // thread.
        if (!mUpdateBtAvIcons.contains(updateIcon)) {
            mUpdateBtAvIcons.add(updateIcon)
            btMusicIcon?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    updateIcon.onUpdate(it)
                }
            }
        }
    }

    fun removeUpdateBtAvIconHandler(updateIcon: UpdateIcon) {
        if (mUpdateBtAvIcons.contains(updateIcon)) {
            mUpdateBtAvIcons.remove(updateIcon)
        }
    }

}
