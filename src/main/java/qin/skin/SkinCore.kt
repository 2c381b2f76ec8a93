package qin.skin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import java.util.concurrent.CopyOnWriteArrayList
import qin.skin.item.SkinItemManager
import qin.skin.lisenter.OnSkinAttrLoadedCompletedListener

/**
 * Holds the current skin and tells the listeners when it changes.
 */
class SkinCore private constructor(context: Context) {
    private val mContext: Context = context.applicationContext
    private val mHandler = Handler(Looper.getMainLooper())
    private val mListeners =
        CopyOnWriteArrayList<Pair<Context, OnSkinAttrLoadedCompletedListener>>()

    /**
     * Without a skin this gives the app's own resources.
     */
    @Volatile
    var skinDelegate: SkinDelegate = SkinDelegate(mContext, null)
        private set

    @JvmName("currentSkinDelegate")
    fun getSkinDelegate(): SkinDelegate = skinDelegate

    @Suppress("UNCHECKED_CAST")
    @JvmName("skinDelegateAs")
    fun <T : ISkinDelegate> getSkinDelegate(): T = skinDelegate as T

    fun addOnSkinAttrLoadedCompletedListener(
        context: Context,
        listener: OnSkinAttrLoadedCompletedListener
    ) {
        if (mListeners.none { it.second === listener }) {
            mListeners.add(context to listener)
        }
    }

    fun removeOnSkinAttrLoadedCompletedListener(
        context: Context,
        listener: OnSkinAttrLoadedCompletedListener
    ) {
        mListeners.removeAll { it.first === context && it.second === listener }
    }

    /**
     * Loads the skin package at path on the calling thread and, when it opens, makes it current.
     * A file that does not open leaves the current skin in place.
     */
    fun setupNewSkin(path: String) {
        val skin = Skin.loadSkin(mContext, path)
        loge("setupNewSkin $path: $skin")
        skin?.let { setSkin(it) }
    }

    fun setSkin(skin: Skin) {
        changeDelegate(SkinDelegate(mContext, skin))
    }

    /**
     * Back to the app's own look.
     */
    fun clear() {
        changeDelegate(SkinDelegate(mContext, null))
    }

    private fun changeDelegate(delegate: SkinDelegate) {
        skinDelegate = delegate
        mHandler.post {
            mListeners.forEach { it.second.onCompleted(delegate) }
        }
    }

    /**
     * Views the service inflates from now on are recorded, so that a skin change reaches them.
     */
    fun register(service: Context) {
        val inflater = LayoutInflater.from(service)
        if (inflater.factory == null) {
            inflater.factory2 = SkinItemManager.getInstance().newFactory(service)
        }
    }

    /**
     * The views the service inflated while starting take the current skin.
     */
    fun onStartedService(service: Context) {
        if (skinDelegate.skin != null) {
            SkinItemManager.getInstance().onSkinChanged(service, skinDelegate)
        }
    }

    fun onDestroyService(service: Context) {
        SkinItemManager.getInstance().remove(service)
        mListeners.removeAll { it.first === service }
    }

    companion object {
        private const val TAG = "SkinCore"

        @Volatile
        private var sInstance: SkinCore? = null

        /**
         * Called once, from the Application's onCreate; the instance built here is the one
         * skinCore() gives from then on.
         */
        fun initialize(context: Context): SkinCore = SkinCore(context).also { sInstance = it }

        fun instance(): SkinCore? = sInstance

        fun skinCore(): SkinCore = sInstance!!

        fun loge(msg: String) {
            Log.e(TAG, msg)
        }
    }
}
