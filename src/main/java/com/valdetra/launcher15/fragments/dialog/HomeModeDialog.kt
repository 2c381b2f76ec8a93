/*
 * Lets the user choose the home screen mode, wallpaper or window/pip, and commits it to
 * AppViewModel. On view creation the current mode is read from the model's state and shown as the
 * selected icon. Clicking an icon only changes the local currentMode and the selection highlight.
 * Only the confirm button sends MainIntent.SetHomeMode with that mode, so closing the dialog any
 * other way leaves the model unchanged.
 */
package com.valdetra.launcher15.fragments.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.selmedex.featurekit.delegate.binding
import com.valdetra.launcher15.AppViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.MainIntent
import com.valdetra.launcher15.R
import com.valdetra.launcher15.databinding.FragmentDialogHomeModeBinding
import com.valdetra.launcher15.fragments.HomeMode

class HomeModeDialog : DialogFragment(R.layout.fragment_dialog_home_mode) {

    companion object {
        const val TAG = "HomeModeDialog"

        fun newInstance(): HomeModeDialog {
            return HomeModeDialog()
        }
    }

    private val appModel: AppViewModel by lazy {
        ICarLauncher.me.viewModelProvider.get(AppViewModel::class.java)
    }

    private val binding: FragmentDialogHomeModeBinding by binding(FragmentDialogHomeModeBinding::bind)

    /**
     * This default is replaced in onViewCreated by the model's current homeMode before the user
     * sees it.
     */
    private var currentMode: HomeMode = HomeMode.Wallpaper

    override fun onStart() {
        super.onStart()
        (dialog)?.apply {
            // Runs after super.onStart(), so the dialog is already shown when its window
            // background becomes transparent.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Highlights the stored mode before any click listener is attached, so the first highlight
        // always reflects the model.
        checkHomeMode(appModel.stateFlow.value.homeMode)
        binding.tvConfirm.setOnClickListener {
            appModel.reducer(MainIntent.SetHomeMode(currentMode))
            dismiss()
        }
        bindOnCheckedListener(binding.ivWallpaperMode, HomeMode.Wallpaper)
        bindOnCheckedListener(binding.ivWindowMode, HomeMode.WindowPip)
    }

    private fun checkHomeMode(mode: HomeMode) {
        resetChecked()
        currentMode = mode
        // Any mode other than these two is still kept in currentMode, but it leaves every icon
        // unselected after resetChecked.
        when (currentMode) {
            HomeMode.Wallpaper -> {
                binding.ivWallpaperMode.isSelected = true
            }
            HomeMode.WindowPip -> {
                binding.ivWindowMode.isSelected = true
            }
            else -> {}
        }
    }

    private fun resetChecked() {
        binding.ivWallpaperMode.isSelected = false
        // ivPipFullMode is cleared here, but no click listener is bound to it, so it never becomes
        // selected.
        binding.ivPipFullMode.isSelected = false
        binding.ivWindowMode.isSelected = false
    }

    private fun bindOnCheckedListener(target: View, mode: HomeMode) {
        target.setOnClickListener { checkHomeMode(mode) }
    }
}
