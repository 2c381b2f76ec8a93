/*
 * Runs a dock tail fragment with two buttons, a full-view button and a volume button, that swaps
 * to a volume slider with a two-digit title when the volume button is tapped, then fades back
 * after a period of no input. Slider drags by the user go to the sound controller, and the
 * SoundModel's current-volume LiveData pushes values back into the slider and title. The single
 * hideHandle runnable is removed and reposted on every tap, drag step and release, so the
 * countdown always restarts from the last interaction. Show and hide each cancel the current
 * AnimatorSet before building a new one.
 */
package com.valdetra.launcher15.overlay.fragments

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.views.VolumeBar
import com.valdetra.manger.AutoManager
import com.valdetra.manger.module.sound.SoundController
import com.valdetra.manger.module.sound.SoundModel
import qin.widgets.BubbleImageView
import syu.base.BaseFragment
import java.util.Locale

class NaviBarTail : BaseFragment(R.layout.dock_tail_layout) {

    private lateinit var fullView: BubbleImageView
    private lateinit var volume: BubbleImageView
    private lateinit var volumeBar: VolumeBar
    private lateinit var volumeTitle: TextView
    private var animatorSet: AnimatorSet? = null
    /**
     * True only between the start and the stop of a touch on the slider; while set, incoming
     * volume values leave the thumb alone so the model's echo does not fight the finger.
     */
    private var volumeBarTouching = false
    /**
     * Kept as one instance so removeCallbacks can match and drop the pending hide before a new one
     * is posted.
     */
    private val hideHandle = Runnable { hideVolumeCtrl() }

    /**
     * A getter with no backing field, so each access calls requestInstance again.
     */
    private val autoManager: AutoManager
        get() = AutoManager.requestInstance()

    /**
     * Fetched on each access from the launcher's shared ViewModelProvider, so the observer
     * attaches to the same SoundModel that provider hands to any other caller.
     */
    private val soundModel: SoundModel
        get() = ICarLauncher.me.getViewModelProvider()[SoundModel::class.java]

    private val soundController: SoundController?
        get() = AutoManager.requestInstance().soundController


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fullView = view.findViewById(R.id.full_view)
        volume = view.findViewById(R.id.volume)
        volumeBar = view.findViewById(R.id.volume_bar)
        volumeTitle = view.findViewById(R.id.volume_title)

        fullView.setOnClickListener {
            val adapter = OverlayManager.getInstance().adapter
            if (adapter is OverlayUiAdapter) {
                adapter.showOrHideAppsAndWidgets(false)
            }
            // Runs after the overlay adapter check, so the apps-and-widgets view is hidden first
            // whenever the adapter is an OverlayUiAdapter.
            autoManager.mainController.sendOnClick(590)
        }
        volume.setOnClickListener {
            // The show is delayed by 50 ms while the hide is rescheduled at once: a tap at t=0
            // starts the fade-in at 50 ms and hides at 5000 ms unless another interaction resets
            // it.
            volume.handler.postDelayed({ showVolumeCtrl() }, 50)
            volumeBar.handler.removeCallbacks(hideHandle)
            volumeBar.handler.postDelayed(hideHandle, HIDE_DELAY)
        }

        volumeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set from volumeChanged reports fromUser as false, so only real drags
                // reach the controller and model updates do not loop back into it.
                if (fromUser) {
                    volumeBar.handler.removeCallbacks(hideHandle)
                    volumeBar.handler.postDelayed(hideHandle, HIDE_DELAY)
                    soundController?.volume(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                volumeBarTouching = true
            }

            // Rescheduling on release keeps the slider up for a full HIDE_DELAY after the finger
            // lifts.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                volumeBarTouching = false
                volumeBar.handler.removeCallbacks(hideHandle)
                volumeBar.handler.postDelayed(hideHandle, HIDE_DELAY)
            }
        })
        // observeForever has no lifecycle owner, so the observer stays registered until onDetach
        // removes it.
        soundModel.mCurrentVol.observeForever(volumeChanged)
    }

    /**
     * The title is updated even during a drag, formatted to two digits: 7 becomes "07", 15 stays
     * "15".
     */
    private val volumeChanged = Observer<Int> { integer: Int? ->
        if (!volumeBarTouching)
            volumeBar.progress = integer!!
        volumeTitle.text = String.format(Locale.US, "%02d", integer)
    }

    override fun onDetach() {
        soundModel.mCurrentVol.removeObserver(volumeChanged)
        super.onDetach()
    }

    private fun showVolumeCtrl() {
        // Cancelling stops the previous set's animators so they no longer write alpha values while
        // the new transition runs.
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        // The slider and title are made visible at alpha 0 first, since a GONE view would not be
        // drawn while fading in.
        volumeBar.visibility = View.VISIBLE
        volumeBar.alpha = 0f
        volumeTitle.visibility = View.VISIBLE
        volumeTitle.alpha = 0f
        val fullViewAlpha = ObjectAnimator.ofFloat(fullView, "alpha", 1f, 0f).apply {
            duration = DURATION
        }
        val volumeAlpha = ObjectAnimator.ofFloat(volume, "alpha", 1f, 0f).apply {
            duration = DURATION
        }
        val volumeBarAlpha = ObjectAnimator.ofFloat(volumeBar, "alpha", 0f, 1f).apply {
            duration = DURATION
            // The 100 ms delay lets the buttons start fading out before the slider appears; the
            // whole transition takes 450 ms.
            startDelay = 100
        }
        val volumeTitleAlpha = ObjectAnimator.ofFloat(volumeTitle, "alpha", 0f, 1f).apply {
            duration = DURATION
            startDelay = 100
        }
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // The buttons leave the layout only after the fade ends.
                fullView.visibility = View.GONE
                volume.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animatorSet?.playTogether(fullViewAlpha, volumeAlpha, volumeBarAlpha, volumeTitleAlpha)
        animatorSet?.start()
    }

    private fun hideVolumeCtrl() {
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        // The buttons must be visible again before their alpha animates from 0 to 1.
        fullView.visibility = View.VISIBLE
        volume.visibility = View.VISIBLE

        val fullViewAlpha = ObjectAnimator.ofFloat(fullView, "alpha", 0f, 1f).apply {
            duration = DURATION
            startDelay = 100
        }
        val volumeAlpha = ObjectAnimator.ofFloat(volume, "alpha", 0f, 1f).apply {
            duration = DURATION
            startDelay = 100
        }
        val volumeBarAlpha = ObjectAnimator.ofFloat(volumeBar, "alpha", 1f, 0f).apply {
            duration = DURATION
        }
        val volumeTitleAlpha = ObjectAnimator.ofFloat(volumeTitle, "alpha", 1f, 0f).apply {
            duration = DURATION
        }
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // The slider and title are removed from the layout only once they are fully faded
                // out.
                volumeBar.visibility = View.GONE
                volumeTitle.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animatorSet?.playTogether(fullViewAlpha, volumeAlpha, volumeBarAlpha, volumeTitleAlpha)
        animatorSet?.start()
    }

    companion object {
        /**
         * DURATION is the length of each fade and HIDE_DELAY the idle time before the slider
         * hides.
         */
        private const val DURATION = 350L
        private const val HIDE_DELAY = 5000L
    }
}
