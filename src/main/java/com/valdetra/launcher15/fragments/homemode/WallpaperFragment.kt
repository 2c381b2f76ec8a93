/*
 * Shows a ViewPager2 of skinned wallpapers and keeps the selected page index in the "iCarLauncher"
 * shared preferences, which getCurrentWallpaper reads back as a drawable name. The pager is filled
 * and its saved page restored in onViewCreated, while the enter transition stays postponed until
 * the first pre-draw. A skin-loaded listener is registered once the view is attached and removed
 * in onDestroyView. On each completed skin load it runs a reveal animation that rebinds every
 * page, so each WallpaperItem fetches its drawable again from the current skin. While the fragment
 * is resumed, an overlay connection listener shows the dock.
 */
package com.valdetra.launcher15.fragments.homemode

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View

import androidx.core.content.edit
import androidx.core.graphics.createBitmap
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2

import com.selmedex.featurekit.extensions.setSystemBarsTransientAndHide
import com.selmedex.featurekit.util.RevealAnimationHelper
import com.valdetra.launcher15.AppViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.fragments.CustomTransformer
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.views.WallpaperView

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import qin.skin.ISkinDelegate
import qin.skin.SkinCore
import qin.skin.SkinDelegate
import qin.skin.lisenter.OnSkinAttrLoadedCompletedListener

import syu.base.BaseFragment
import syu.recyclerview.Node
import syu.recyclerview.NodeAdapter
import syu.recyclerview.ViewHolder

class WallpaperFragment : BaseFragment(R.layout.wallpaper_layout) {
    companion object {
        /**
         * Preference key holding the selected page index, not a name. It is written on each page
         * change and read both at start and by getCurrentWallpaper.
         */
        const val KEY_CURRENT_WALLPAPER = "current_wallpaper"

        /**
         * Skin drawable names, one per page; their order defines what each stored index means.
         */
        val drawables = arrayOf(
            "wallpaper_01",
            "wallpaper_02",
            "wallpaper_03",
        )

        /**
         * Falls back to the first name when the stored index is out of range: a stored 5 lies
         * outside 0..2, so wallpaper_01 is returned.
         */
        fun getCurrentWallpaper(context: Context): String {
            val sp = context.getSharedPreferences("iCarLauncher", Context.MODE_PRIVATE)
            val position = sp.getInt(KEY_CURRENT_WALLPAPER, 0)
            return if (position in drawables.indices) drawables[position] else drawables[0]
        }

        fun newInstance(): WallpaperFragment {
            return WallpaperFragment()
        }
    }

    private lateinit var mWallpaper: ViewPager2
    internal val mAdapter = NodeAdapter()
    private val appModel: AppViewModel by lazy {
        ICarLauncher.me.viewModelProvider.get(AppViewModel::class.java)
    }
    /**
     * Set while a reveal animation runs, so skin events that arrive meanwhile start no second
     * animation.
     */
    private var isTransitioning = false

    private val uiAdapter: OverlayUiAdapter? by lazy {
        OverlayManager.getInstance().adapter as? OverlayUiAdapter
    }
    /**
     * Held in a field so the same lambda instance reaches both the add call in onResume and the
     * remove call in onPause.
     */
    private val onConnectionListener: () -> Unit = {
        uiAdapter?.showOrHideDock(true)
    }

    /**
     * Uses the same preferences file name as getCurrentWallpaper, so both read and write the same
     * index.
     */
    private val sp by lazy {
        ICarLauncher.me.getSharedPreferences("iCarLauncher", Context.MODE_PRIVATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds the enter transition until the pre-draw listener in onViewCreated starts it, after
        // the pager has its data and restored page.
        postponeEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSystemBarsTransientAndHide(WindowInsetsCompat.Type.statusBars())

        initViews(view)
        // The skin listener is registered at once if the view is already attached. Otherwise it is
        // registered on the first attach, where the attach listener removes itself so registration
        // happens only once.
        if (view.isAttachedToWindow) SkinCore.skinCore()
            .addOnSkinAttrLoadedCompletedListener(requireActivity(), onSkinAttrLoadedCompletedListener)
        else view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                SkinCore.skinCore()
                    .addOnSkinAttrLoadedCompletedListener(requireActivity(), onSkinAttrLoadedCompletedListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
            }

        })
        // Fires once, just before the first draw, so the postponed transition starts only after
        // layout.
        OneShotPreDrawListener.add(view) {
            startPostponedEnterTransition()
        }
    }

    private fun initViews(view: View) {
        mWallpaper = view.findViewById(R.id.main_wallpaper)
        mWallpaper.adapter = mAdapter
        mWallpaper.setPageTransformer(CustomTransformer())
        mAdapter.replace(
            Node.createNodes(
                drawables,
                WallpaperItem::class.java,
                mAdapter.mData,
                this
            )
        )
        // Restores the saved page without animation; ViewPager2 clamps an index past the last
        // page.
        mWallpaper.setCurrentItem(sp.getInt(KEY_CURRENT_WALLPAPER, 0), false)
        mWallpaper.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Saves every selected position, so the choice outlives the fragment and is what
                // getCurrentWallpaper later maps to a name.
                sp.edit {
                    putInt(KEY_CURRENT_WALLPAPER, position)
                }
            }
        })
    }

    private suspend fun getBitmap(view: SurfaceView): Bitmap? {
        if (view.width == 0 || view.height == 0){
            return null
        }
       return suspendCancellableCoroutine { continuation ->
            val bitmap = createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            PixelCopy.request(
                view,
                bitmap,
                PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                    if (continuation.isActive) {
                        if (copyResult == PixelCopy.SUCCESS) {
                            continuation.resume(bitmap)
                        } else {
                            continuation.resume(null)
                        }
                    }
                },
                Handler(Looper.getMainLooper())
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Because the listener is attached only between onResume and onPause, a connection shows
        // the dock only while this fragment is resumed.
        OverlayManager.getInstance().addOnConnectedListener(onConnectionListener)
    }

    override fun onPause() {
        super.onPause()
        OverlayManager.getInstance().removeOnConnectedListener(onConnectionListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the same instance added in onViewCreated; the lazy property keeps that instance
        // stable.
        SkinCore.skinCore()
            .removeOnSkinAttrLoadedCompletedListener(requireActivity(), onSkinAttrLoadedCompletedListener)
    }

    /**
     * Lazy, so a single object is created and reused for both adding and removing. Each completed
     * skin load rebinds all pages inside the animation's update step.
     */
    private val onSkinAttrLoadedCompletedListener by lazy {
        object : OnSkinAttrLoadedCompletedListener {
            override fun onCompleted(delegate: SkinDelegate) {
                startSkinTransitionAnimation {
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Each node's data is one name from drawables.
     */
    inner class WallpaperItem : Node<String>() {
        override fun getViewType(): Int = R.layout.wallpaper_item
        override fun onBindViewHolder(holder: ViewHolder) {
            super.onBindViewHolder(holder)
            data?.let {
                // Looks the name up as a drawable in the current skin. A null result leaves the
                // view unchanged, but the tag is still set to the node's index().
                val drawable =
                    SkinCore.skinCore().getSkinDelegate<ISkinDelegate>().getDrawable(it, "drawable")
                drawable?.let {
                    // A WallpaperView takes the drawable as its image; any other item view takes
                    // it as background.
                    if (holder.itemView is WallpaperView)
                        (holder.itemView as WallpaperView).setImageDrawable(it)
                    else
                        holder.itemView.background = it
                }
                holder.itemView.tag = index()
            }
        }
    }


    private fun startSkinTransitionAnimation(onUpdate: () -> Unit) {
        // A call made while an animation is running is dropped together with its onUpdate. The
        // onEnd callback clears the flag so the next skin change can animate.
        if (isTransitioning) return
        isTransitioning = true
        RevealAnimationHelper.startSkinTransitionAnimation(
            view = mWallpaper,
            onUpdate = onUpdate,
            onEnd = {
                isTransitioning = false
            }
        )
    }

}
