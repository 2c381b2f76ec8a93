/*
 * Shows the media card and sends its taps to MediaCardViewModel as actions. After the view is
 * created, the binding is stored, the widget registers itself with the view model and the click
 * listeners are attached. Each render compares the newest state with the cached one and redraws
 * only the title, cover, icon, play/pause visibility or button image that changed. The button's
 * visibility is written both on appId changes and on loading changes, so both writes apply the
 * same notPlayPauseCtl rule.
 */
package com.valdetra.launcher15.widgets.media

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.selmedex.featurekit.reactive.Reactive
import com.selmedex.featurekit.reactive.StateDiff
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.databinding.LayoutWidgetMediaBinding
import com.valdetra.launcher15.widgets.BaseWidget

class MediaCardWidget : BaseWidget(
    CUSTOM_TYPE_MEDIA,
    WIDGET,
    R.layout.layout_widget_media,
    R.layout.layout_widget_window_media,
    R.drawable.ic_widget_preview_media,
), Reactive<MediaCardState> {

    /**
     * Ids for which the play/pause button stays hidden; render and setLoadingState both check it,
     * so a playback change cannot make the button visible again.
     */
    private val notPlayPauseCtl = listOf(3, 1, 10)
    /**
     * Assigned in onCreatedView; reading it before that, from render or setLoadingState, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutWidgetMediaBinding
    /**
     * Fetched lazily from the launcher's ViewModel provider the first time it is used.
     */
    private val viewModel by lazy {
        ICarLauncher.me.viewModelProvider[MediaCardViewModel::class.java]
    }

    override fun onCreatedView(view: View) {
        super.onCreatedView(view)
        binding = LayoutWidgetMediaBinding.bind(view)
        viewModel.setUp(this)
        initView(binding)
    }

    private fun initView(binding: LayoutWidgetMediaBinding) {
        binding.root.setOnClickListener {
            // In edit mode a tap on the card does not open the app.
            if (isEditMode()) return@setOnClickListener
            viewModel.reducer(MediaCardAction.Open)
        }
        binding.btnPlayPause.setOnClickListener { viewModel.reducer(MediaCardAction.PlayPause) }
        binding.btnNext.setOnClickListener { viewModel.reducer(MediaCardAction.Next) }
        binding.btnPre.setOnClickListener { viewModel.reducer(MediaCardAction.Previous) }
    }

    override suspend fun render(state: MediaCardState, diff: StateDiff<MediaCardState>) {
        // Each part is redrawn only on first render or when its value changed
        val title = diff.newest.title
        val titleCache = diff.cache
        if (titleCache == null || titleCache.title != title) {
            binding.tvTitle.text = transformTitle(title)
        }
        val cover = diff.newest.cover
        val coverCache = diff.cache
        // Bitmap and Drawable do not override equals, so these checks compare references: a new
        // object with the same pixels still causes a redraw.
        if (coverCache == null || coverCache.cover != cover) {
            binding.ivCover.setImageBitmap(cover)
        }
        val icon = diff.newest.icon
        val iconCache = diff.cache
        if (iconCache == null || iconCache.icon != icon) {
            binding.ivIcon.background = icon
            binding.ivIcon.isVisible = icon != null
        }
        val appId = diff.newest.appId
        val appIdCache = diff.cache
        if (appIdCache == null || appIdCache.appId != appId) {
            // The play/pause button is hidden for the ids in notPlayPauseCtl. setLoadingState also
            // writes this visibility.
            binding.btnPlayPause.isInvisible = appId in notPlayPauseCtl
        }
        val playbackState = diff.newest.playbackState
        val playbackCache = diff.cache
        if (playbackCache == null || playbackCache.playbackState != playbackState) {
            // LOADING shows the spinner and leaves the previous button image in place; PLAYING,
            // PAUSED and IDLE hide the spinner and set the button image; any other value changes
            // nothing.
            when (playbackState) {
                PlaybackState.PLAYING -> {
                    setLoadingState(false)
                    binding.btnPlayPause.setBackgroundResource(R.drawable.selector_widget_media_pause)
                }
                PlaybackState.PAUSED -> {
                    setLoadingState(false)
                    binding.btnPlayPause.setBackgroundResource(R.drawable.selector_widget_media_play)
                }
                PlaybackState.IDLE -> {
                    setLoadingState(false)
                    binding.btnPlayPause.setBackgroundResource(R.drawable.selector_widget_media_play_pause)
                }
                PlaybackState.LOADING -> {
                    setLoadingState(true)
                }
                else -> {}
            }
        }
    }

    /**
     * The spinner takes the play/pause button's place. isInvisible keeps the button's layout
     * space, so the card does not shift. The button stays hidden for the ids in notPlayPauseCtl.
     */
    private fun setLoadingState(isLoading: Boolean) {
        // With appId 3 and PLAYING this is false || true, so the button stays hidden; with appId 7
        // and LOADING it is true, and the button comes back once the state is PLAYING, PAUSED or
        // IDLE.
        binding.btnPlayPause.isInvisible = isLoading || viewModel.stateFlow.value.appId in notPlayPauseCtl
        binding.btnLoading.isVisible = isLoading
        binding.btnLoading.setRotating(isLoading)
    }

    private fun transformTitle(title: String): String {
        // An empty title shows the unknown-title string; a title made only of spaces is shown as
        // it is.
        return title.ifEmpty { resources.getString(R.string.text_title_unknown) }
    }
}
