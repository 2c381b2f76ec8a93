/*
 * Serves cover art for broadcast and online radio stations and pushes a frequency icon to
 * registered listeners. Construction loads an optional skin file, caches the online playlist,
 * starts watching the tuner frequency in RadioModel, and registers a content observer whose query
 * results fill mLocalAssert. Frequency changes are debounced on the handler, turned into a cached
 * icon off the main thread, then handed to every listener on the main thread. handleRadio and
 * handleOnline try local entries first, then skin drawables, then a generated fallback, and report
 * through a callback on the main thread.
 */
package com.valdetra.launcher15.utils

import android.content.Context
import android.content.res.Resources
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.manger.module.radio.RadioModel
import com.valdetra.media.entities.RadioSource
import com.valdetra.media.provider.MediaProviderUtils
import com.valdetra.radio.entities.RadioStation
import com.valdetra.radio.provider.RadioProviderUtils
import com.valdetra.utils.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import qin.skin.Skin
import qin.skin.SkinCore
import qin.skin.SkinDelegate
import syu.utils.FileUtils

class RadioRes(val mContext: Context, val handler: Handler) {
    companion object {
        private var me: RadioRes? = null
        /**
         * Keeps one instance per process; later calls return it and ignore their arguments. The
         * application context is stored rather than the caller's context.
         */
        fun initialize(context: Context, handler: Handler): RadioRes {
            if (me == null) {
                me = RadioRes(context.applicationContext, handler)
            }
            return me!!
        }

        /**
         * Valid only after initialize has run; otherwise the !! throws.
         */
        fun require(): RadioRes {
            return me!!
        }
    }

    var mFreqIcon: Bitmap? = null
    internal val mRes: Resources = mContext.resources
    private var mOnlineStations: List<RadioSource>? = null
    private var mSkinCore: SkinCore = SkinCore.skinCore()
    internal val mLocalAssert = MutableLiveData<List<RadioStation>>().apply { value = arrayListOf() }

    private val radioModel: RadioModel by lazy {
        ICarLauncher.me.viewModelProvider.get(RadioModel::class.java)
    }

    /**
     * Queries the provider on every call; the cached list is replaced only when the result is not
     * equal to it, so equal content keeps the earlier list object.
     */
    fun getOnlineList():List<RadioSource>? {
        val source = MediaProviderUtils.playListRadios(mContext.contentResolver)
        if (source != mOnlineStations) {
            mOnlineStations = source
        }
        return mOnlineStations
    }

    /**
     * Duplicate listeners are ignored. A new listener gets the current icon at once on the main
     * thread if one has been built, so it need not wait for the next frequency change.
     */
    fun addUpdateRadioIconHandler(updateIcon: ICarLauncher.UpdateIcon) {
        if (!mUpdateFreqIcons.contains(updateIcon)) {
            mUpdateFreqIcons.add(updateIcon)
            CoroutineScope(Dispatchers.Main).launch {
                mFreqIcon?.also {
                    updateIcon.onUpdate(it)
                }
            }
        }
    }

    fun removeUpdateRadioIconHandler(updateIcon: ICarLauncher.UpdateIcon) {
        if (mUpdateFreqIcons.contains(updateIcon)) mUpdateFreqIcons.remove(updateIcon)
    }

    /**
     * Only this exact URI is observed, not its descendants, because notifyForDescendants is false.
     */
    fun registerLocalAssertObserver() {
        val uri = Uri.parse("content://com.valdetra.radio/local_assert")
        mContext.contentResolver.registerContentObserver(uri, false, handleLocalAssert)
    }

    fun unregisterLocalAssertObserver() {
        mContext.contentResolver.unregisterContentObserver(handleLocalAssert)
    }

    //data
    internal val mUpdateFreqIcons = mutableListOf<ICarLauncher.UpdateIcon>()
    /**
     * Runs on the handler after the debounce. A missing or zero frequency falls back to 8750, so
     * the cache is asked for "8750". The icon is built on the IO dispatcher and then sent to each
     * listener on the main thread.
     */
    private val updateFreqIcon = Runnable {
        var freq = this.radioModel.mFreq.value ?: 0
        if (freq == 0) freq = 8750
        CoroutineScope(Dispatchers.IO).launch {
            mFreqIcon = getRandomByFreq(freq.toString())
            CoroutineScope(Dispatchers.Main).launch {
                mFreqIcon?.also {
                    mUpdateFreqIcons.forEach { ic ->
                        ic.onUpdate(it)
                    }
                }
            }
        }
    }
    /**
     * handleOnline reuses this cache's fixWidth, fixHeight and mRadius so online covers get the
     * same size and corners.
     */
    private val radioRandomCache = RandomIconCache(
        "radio_icon_0", 3, 0, mRes.getDimension(R.dimen.big_cover_size),
        mRes.getDimension(R.dimen.big_cover_size),
        mRes.getDimension(R.dimen.big_card_radius)
    )
    /**
     * Lazy, so the same observer instance is passed to both register and unregister. Its callbacks
     * arrive on the given handler.
     */
    private val handleLocalAssert by lazy {
        object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                // postValue allows this to run off the main thread; each change replaces the whole
                // list with a fresh query.
                mLocalAssert.postValue(RadioProviderUtils.queryLocalAssert(mContext.contentResolver))
            }

            /**
             * The base implementation forwards to the one-argument onChange, so notifications that
             * carry a URI also refresh mLocalAssert.
             */
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
            }
        }
    }
    private var radioRes: SkinDelegate? = null

    /**
     * Runs after the property initializers above, so updateFreqIcon already exists if the observer
     * fires at once. Each frequency change cancels any pending update and reschedules it 125 ms
     * later, so rapid tuning leads to a single icon build.
     */
    init {
        if (radioRes == null && FileUtils.exists("odm/app/cabinet.data")) {
            radioRes = SkinDelegate(mContext, Skin.loadSkin(mContext, "odm/app/cabinet.data"))
        }
        getOnlineList()
        radioModel.mFreq.observeForever {
            handler.removeCallbacks(updateFreqIcon)
            handler.postDelayed(updateFreqIcon, 125)
        }
        registerLocalAssertObserver()
    }

    internal fun getDrawableFromRes(resName: String) = radioRes?.getDrawable(resName, "drawable")
    internal fun getRandomByFreq(freqName: String) = radioRandomCache.getIcon(freqName)
    /**
     * Picks a cover for a broadcast frequency in city. Order: a local entry with a matching freq,
     * then the skin drawable named by the station's cover, then the random icon for the frequency.
     * The first non-null bitmap is posted to the main thread and return@launch skips the rest. A
     * null freq skips the provider lookup and makes the fallback key "null".
     */
    fun handleRadio(
        freq:Int?,
        city:String,
        callback:((RadioStation?, Bitmap)->Unit)? = null
    ){
        CoroutineScope(Dispatchers.IO).launch {
            var source: List<RadioStation> = freq?.let {
                RadioProviderUtils.findRadioByCityAndFreq(
                    mContext.contentResolver,
                    city,
                    it
                )
            } ?: arrayListOf()
            // The provider may return several stations; only one whose freq equals the request
            // supplies the metadata.
            val data = source.firstOrNull { freq == it.freq }
            val size = mRes.getDimension(R.dimen.big_cover_size)
            var bitmap: Bitmap? = mLocalAssert.value?.firstOrNull { freq == it.freq }?.let {
                BitmapUtils.loadBitmap(it.cover!!)?.let { b ->
                    BitmapUtils.filletBitmap(b, size, size,
                        mRes.getDimension(R.dimen.big_card_radius))
                }
            }
            bitmap?.also {
                CoroutineScope(Dispatchers.Main).launch(){
                    callback?.invoke(data, it)
                }
                return@launch
            }
            bitmap = data?.cover?.let { getDrawableFromRes(it) }?.let {
                BitmapUtils.filletBitmap(BitmapUtils.drawable2Bitmap(it), size, size,
                    mRes.getDimension(R.dimen.big_card_radius))
            }
            bitmap?.also {
                CoroutineScope(Dispatchers.Main).launch(){
                    callback?.invoke(data, it)
                }
                return@launch
            }
            bitmap = getRandomByFreq(freq.toString())
            bitmap?.also {
                CoroutineScope(Dispatchers.Main).launch(){
                    callback?.invoke(data, it)
                }
                return@launch
            }
        }
    }

    /**
     * Picks a cover for an online stream by url. A local entry with the same url wins. Otherwise
     * the source's icon name is cut at its first dot ("abc.png" becomes "abc"), looked up as a
     * skin drawable and rounded to the cache's size. Last comes a music fallback keyed by the
     * title. Nothing is reported if every step gives null.
     */
    @Synchronized
    fun handleOnline(url:String? = "NULL", callback:((RadioSource?, Bitmap)->Unit)? = null){
        CoroutineScope(Dispatchers.IO).launch {
            val source: RadioSource? = MediaProviderUtils.queryRadio(mContext.contentResolver, url?:"NULL")
            var bitmap = mLocalAssert.value?.firstOrNull { url == it.url }?.let {
                BitmapUtils.loadBitmap(it.cover!!)
            } ?: run {
                var pic =source?.icon
                if(pic?.contains(".") == true){
                    pic = pic.substring(0, pic.indexOf("."))
                }
                pic?.let { getDrawableFromRes(it) }?.let {
                    // A BitmapDrawable's bitmap is used as it is; other drawables are converted
                    // first.
                    BitmapUtils.filletBitmap(
                        if(it is BitmapDrawable)it.bitmap else BitmapUtils.drawable2Bitmap(it),
                        radioRandomCache.fixWidth,
                        radioRandomCache.fixHeight,
                        radioRandomCache.mRadius, it !is BitmapDrawable)
                }
            }
            bitmap = bitmap ?: getOnlineRandom(source?.title ?: "NULL")
            bitmap?.also {
                CoroutineScope(Dispatchers.Main).launch {
                    callback?.invoke(source, it)
                }
            }
        }
    }
    /**
     * Delegates to the MusicRes singleton, keyed by the given string, which is the station title
     * here.
     */
    private fun getOnlineRandom(url:String): Bitmap?{
        return url.let { MusicRes.require().getRandomMusic(it) }
    }
}
