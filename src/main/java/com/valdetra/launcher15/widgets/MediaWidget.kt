/*
 * Shows a dock widget with the title, cover and play controls of whichever media source the main
 * model's app id names. While the view is attached, appIdChanged observes that id; on each change
 * it drops the hooks of sources that no longer apply and attaches one source: the Bluetooth title
 * and icon, MediaManager's cover and ID3 data, the radio frequency and icon, or a MediaPresenter
 * bound to a service. Every callback writes into views that onCreatedView looks up, so that method
 * must run before any source is attached. Detaching from the window removes every hook. A long
 * press either enters edit mode or starts a global drag.
 */
package com.valdetra.launcher15.widgets

import android.content.ClipData
import android.content.ClipDescription
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.PersistableBundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.Observer

import com.valdetra.launcher.media.Id3
import com.valdetra.launcher.media.MediaApp
import com.valdetra.launcher.media.MediaManager
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.utils.MusicRes
import com.valdetra.launcher15.utils.RadioRes
import com.valdetra.launcher15.views.cell.DragHelper
import com.valdetra.launcher15.views.cell.DragPreviewProvider
import com.valdetra.manger.AutoManager
import com.valdetra.manger.module.bt.BluetoothModel
import com.valdetra.manger.module.main.MainModel
import com.valdetra.manger.module.radio.RadioModel
import com.valdetra.manger.module.radio.RadioUtils
import com.valdetra.media.entities.MediaSource
import com.valdetra.media.service.MediaPresenter

/**
 * The constructor passes the widget key, the layout and the preview drawable to Widget; init then
 * tags the item as the media custom type.
 */
class MediaWidget : Widget(WIDGET, R.layout.media_widget, R.drawable.widget_03) {

    /**
     * These are the four ids that have their own branch in appIdChanged (1 radio, 3 Bluetooth, 7
     * online presenter, 10 MediaManager). The element type is nullable so contains(app) accepts a
     * null id, which never matches.
     */
    private val notLocalMusic: Array<Int?> = arrayOf(3, 10, 1, 7)

    private lateinit var playOrPauseBtn: ImageView
    private lateinit var nextBtn: ImageView
    private lateinit var mediaTitle: TextView
    private lateinit var mediaCover: ImageView
    private lateinit var editRemove: ImageView
    private lateinit var mediaSelection: Spinner

    /**
     * mediaPresenter is bound to the music service for ids outside the four, and onlinePresenter
     * is bound only for id 7. Each is set to null after unbind, so later ?. calls on it do
     * nothing.
     */
    private var mediaPresenter: MediaPresenter? = null
    private var onlinePresenter: MediaPresenter? = null

    /**
     * A null source leaves the view unchanged. The title falls back to the music_title string, or
     * to an empty string when the view is gone. MusicRes supplies the cover through its callback,
     * and the button shows pause while playing and play otherwise.
     */
    private val onPlayStateChanged = object : MediaPresenter.OnPlayStateChangedListener {
        override fun onChanged(isPlaying: Boolean, mediaSource: MediaSource?) {
            mediaSource?.let { source ->
                mediaTitle.text = source.getTitle() ?: mView?.resources?.getString(R.string.music_title) ?: ""
                MusicRes.require().handleMusic(source) { _, bitmap ->
                    mediaCover.setImageBitmap(bitmap)
                }
                playOrPauseBtn.setImageResource(if (isPlaying) (R.drawable.media_pause) else (R.drawable.media_play))
            }
        }
    }

    /**
     * Same flow as onPlayStateChanged, except that RadioRes looks up the cover by the source's
     * path.
     */
    private val onOnLinePlayStateChanged = object : MediaPresenter.OnPlayStateChangedListener {
        override fun onChanged(isPlaying: Boolean, mediaSource: MediaSource?) {
            mediaSource?.let { source ->
                mediaTitle.text = source.getTitle() ?: mView?.resources?.getString(R.string.music_title) ?: ""
                RadioRes.require().handleOnline(source.getPath()) { _, bitmap ->
                    mediaCover.setImageBitmap(bitmap)
                }
                playOrPauseBtn.setImageResource(if (isPlaying) (R.drawable.media_pause) else (R.drawable.media_play))
            }
        }
    }

    /**
     * This is registered only while the app id is 3, and each new value replaces the whole title.
     */
    private val onBtAvTitleChanged = Observer { value: String ->
        mediaTitle.text = value
    }

    private val onUpdateIcon = object : ICarLauncher.UpdateIcon {
        override fun onUpdate(icon: Bitmap) {
            mediaCover.setImageBitmap(icon)
        }
    }

    /**
     * The value is cast to Number so that any numeric type works and is truncated by toInt. A
     * non-numeric value throws ClassCastException.
     */
    private val onFreqChanged = Observer { value: Any ->
        onChanged((value as Number).toInt())
    }

    /**
     * Builds a two-part title: the frequency text in white at 42 px, then the unit in grey at 20
     * px. end2 records where the unit starts. For example, a 4-character frequency and a
     * 3-character unit give spans over 0–4 and 4–7.
     */
    private fun onChanged(value: Int) {
        val freqText = SpannableStringBuilder()
        val freqStr = RadioUtils.freq2Text(value)
        freqText.append(freqStr)
        freqText.setSpan(ForegroundColorSpan(Color.WHITE), 0, freqText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        freqText.setSpan(AbsoluteSizeSpan(42), 0, freqText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        val end2 = freqText.length
        val unitStr = RadioUtils.unitOfFreq(value)
        freqText.append(unitStr)
        freqText.setSpan(ForegroundColorSpan(Color.parseColor("#616161")), end2, freqText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        freqText.setSpan(AbsoluteSizeSpan(20), end2, freqText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        mediaTitle.text = freqText
    }

    private val onRadioUpdateIcon = object : ICarLauncher.UpdateIcon {
        override fun onUpdate(icon: Bitmap) {
            mediaCover.setImageBitmap(icon)
        }
    }

    /**
     * Only valid ID3 data replaces the title, so an invalid update keeps the previous one.
     */
    private val id3Observer: Observer<Id3> = Observer { id3 ->
        if (id3.isValid()) {
            mediaTitle.text = id3.getTitle()
        }
    }

    /**
     * A null drawable is ignored and the previous cover stays.
     */
    private val coverChanged: Observer<Drawable?> = Observer { drawable ->
        drawable?.let {
            mediaCover.setImageDrawable(it)
        }
    }

    private val mediaAppChanged: Observer<MediaApp> = Observer { app ->
        app.isValid
    }

    // Detaches the sources that are no longer current, then binds title, cover and controls to the current app id
    private val appIdChanged: Observer<Int?> = Observer { app ->
        if (app == null || app != 3) {
            // This runs on every id change, so each block also clears what the previous id
            // attached. A source keeps its hooks only when the new id is the one that uses it.
            getBluetoothModel().getTitle().removeObserver(onBtAvTitleChanged)
            MusicRes.require().removeUpdateBtAvIconHandler(onUpdateIcon)
        }
        if (app == null || app != 10) {
            MediaManager.getMMediaApp().removeObserver(mediaAppChanged)
            MediaManager.getMIcon().removeObserver(coverChanged)
            MediaManager.getMId3().removeObserver(id3Observer)
        }
        if (app == null || app != 1) {
            getRadioModel().getMFreq().removeObserver(onFreqChanged)
            RadioRes.require().removeUpdateRadioIconHandler(onRadioUpdateIcon)
        }
        if (app == null || app != 7) {
            onlinePresenter?.unregisterOnPlayStateChangedListener(onOnLinePlayStateChanged)
            onlinePresenter?.unbind()
            onlinePresenter = null
        }
        // The music presenter is released only when switching to one of the four dedicated ids.
        if (notLocalMusic.contains(app)) {
            mediaPresenter?.unregisterOnPlayStateChangedListener(onPlayStateChanged)
            mediaPresenter?.unbind()
            mediaPresenter = null
        }

        // The nested checks select exactly one branch. For example, app = 7 passes the checks
        // against 1 and 3, fails the check against 7, and binds the online presenter. Null or any
        // id outside the four reaches the innermost branch, which binds the music service.
        if (app == null || app != 1) {
            if (app == null || app != 3) {
                if (app == null || app != 7) {
                    if (app == null || app != 10) {
                        // The presenter needs a Context, so nothing is bound when the view is
                        // gone.
                        mView?.let {
                            mediaPresenter = MediaPresenter(it.context, "com.valdetra.media.music.MusicService", playOrPauseBtn, nextBtn).apply {
                                registerOnPlayStateChangedListener(
                                    onPlayStateChanged
                                )
                            }
                        }
                    } else {
                        // This path has no presenter to update the button, so the icon is fixed to
                        // media_play and clicks are sent through AutoManager.
                        MediaManager.getMIcon().observeForever(coverChanged)
                        MediaManager.getMId3().observeForever(id3Observer)
                        setupCommonController()
                        playOrPauseBtn.setImageResource(R.drawable.media_play)
                    }
                } else {
                    mView?.let {
                        onlinePresenter = MediaPresenter(it.context, "com.valdetra.media.online.OnlineRadioService", playOrPauseBtn, nextBtn).apply {
                            registerOnPlayStateChangedListener(
                                onOnLinePlayStateChanged
                            )
                        }
                    }
                }
            } else {
                // The Bluetooth path works like id 10: the model supplies the title, MusicRes
                // supplies the icon, and the buttons send commands with a fixed play icon.
                getBluetoothModel().getTitle().observeForever(onBtAvTitleChanged)
                MusicRes.require().addUpdateBtAvIconHandler(onUpdateIcon)
                setupCommonController()
                playOrPauseBtn.setImageResource(R.drawable.media_play)
            }
        } else {
            // On the radio path the play button shows media_prev and sends the previous key, while
            // next stays next.
            getRadioModel().getMFreq().observeForever(onFreqChanged)
            RadioRes.require().addUpdateRadioIconHandler(onRadioUpdateIcon)
            setupRadioController()
            playOrPauseBtn.setImageResource(R.drawable.media_prev)
        }
    }

    init {
        mItem.customType = CUSTOM_TYPE_MEDIA
    }

    /**
     * The model is fetched from the launcher's provider on every access instead of being cached.
     */
    private val mainModel: MainModel
        get() = launcher.getViewModelProvider().get(MainModel::class.java)

    private fun getBluetoothModel(): BluetoothModel =
        launcher.getViewModelProvider().get(BluetoothModel::class.java)

    private fun getRadioModel(): RadioModel =
        launcher.getViewModelProvider().get(RadioModel::class.java)

    override fun onCreatedView(view: View) {
        super.onCreatedView(view)
        playOrPauseBtn = view.findViewById(R.id.play_pause_btn)
        nextBtn = view.findViewById(R.id.next_btn)
        mediaTitle = view.findViewById(R.id.media_title)
        mediaCover = view.findViewById(R.id.media_cover)
        editRemove = view.findViewById(R.id.edit_remove)
        mediaSelection = view.findViewById(R.id.media_selection)

        // With dragging enabled, the first long press enters edit mode 1 and a second long press
        // while in that mode starts the drag. Otherwise a long press only enters edit mode when
        // the widget is idle. Both listeners return true, which consumes the long click.
        if (isDragEnable) {
            view.setOnLongClickListener {
                if (isEditMode(1)) {
                    mView?.let { attachDragStartHandler(it) }
                } else {
                    enableEditMode(1)
                }
                true
            }
        } else {
            view.setOnLongClickListener {
                if (this.isIdleEditMode) {
                    enableEditMode(1)
                }
                true
            }
        }
    }

    override fun onEditModeChanged(mode: Int) {
        super.onEditModeChanged(mode)
        // The remove icon appears only in mode 1.
        editRemove.visibility = if (mode == 1) View.VISIBLE else View.GONE
    }

    override fun onViewAttachedToWindow(v: View) {
        super.onViewAttachedToWindow(v)
        // An observer added with observeForever is not tied to a lifecycle, so the detach callback
        // has to remove it.
        mainModel.getAppId().observeForever(appIdChanged)
    }

    override fun onViewDetachedFromWindow(v: View) {
        // observeForever observers and bound presenters outlive the view unless they are removed
        // here; attach binds the current source again.
        mainModel.getAppId().removeObserver(appIdChanged)
        // Every source's hooks are removed here, whichever id is current, and super runs last.
        MediaManager.getMMediaApp().removeObserver(mediaAppChanged)
        MediaManager.getMIcon().removeObserver(coverChanged)
        MediaManager.getMId3().removeObserver(id3Observer)
        getBluetoothModel().getTitle().removeObserver(onBtAvTitleChanged)
        MusicRes.require().removeUpdateBtAvIconHandler(onUpdateIcon)
        getRadioModel().getMFreq().removeObserver(onFreqChanged)
        RadioRes.require().removeUpdateRadioIconHandler(onRadioUpdateIcon)
        onlinePresenter?.unregisterOnPlayStateChangedListener(onOnLinePlayStateChanged)
        onlinePresenter?.unbind()
        onlinePresenter = null
        mediaPresenter?.unregisterOnPlayStateChangedListener(onPlayStateChanged)
        mediaPresenter?.unbind()
        mediaPresenter = null
        super.onViewDetachedFromWindow(v)
    }

    /**
     * The width is the dock widget width plus one margin; for example, 300 px plus 8 px gives 308.
     * The height is computed the same way.
     */
    override fun loadWidth(res: Resources): Int =
        res.getDimensionPixelSize(R.dimen.scroll_dock_widget_width) + res.getDimensionPixelSize(
            R.dimen.widget_margin
        )

    override fun loadHeight(res: Resources): Int =
        res.getDimensionPixelSize(R.dimen.scroll_dock_item_height) + res.getDimensionPixelSize(
            R.dimen.widget_margin
        )

    override fun attachDragStartHandler(view: View) {
        val description = ClipDescription("widget", arrayOf("shortcut/*"))
        val persistableBundle = PersistableBundle()
        persistableBundle.putIntArray("view_size", intArrayOf(mWidth, mHeight))
        persistableBundle.putString("custom_data_class", this.javaClass.name)
        persistableBundle.putInt("drag_source", DragHelper.CONTAINER_DOCK)
        description.setExtras(persistableBundle)
        val item = ClipData.Item("widget")
        val clipData = ClipData(description, item)
        val dragShadowBuilder = View.DragShadowBuilder(view)
        DragHelper.getInstance().setDragPreviewProvider(DragPreviewProvider(view))
        val bitmap = DragHelper.getInstance().dragPreviewProvider.createDragBitmap()
        DragHelper.getInstance().dragPreviewProvider.generateDragOutline(bitmap)
        view.startDragAndDrop(clipData, dragShadowBuilder, null, View.DRAG_FLAG_GLOBAL)
    }

    // Media key codes: 0x55 play/pause, 0x57 next, 0x58 previous
    private fun setupCommonController() {
        // Every button sends the same first two arguments (0 and 133), and only the key code
        // differs.
        playOrPauseBtn.setOnClickListener {
            AutoManager.requestInstance().command(0, 133, 0x55)
        }
        nextBtn.setOnClickListener {
            AutoManager.requestInstance().command(0, 133, 0x57)
        }
    }

    /**
     * Next sends the same code as in setupCommonController, but the play button sends the previous
     * code, which matches the media_prev icon.
     */
    private fun setupRadioController() {
        playOrPauseBtn.setOnClickListener {
            AutoManager.requestInstance().command(0, 133, 0x58)
        }
        nextBtn.setOnClickListener {
            AutoManager.requestInstance().command(0, 133, 0x57)
        }
    }
}
