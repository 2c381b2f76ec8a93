/*
 * Shared yes/no confirmation dialog: it shows an optional message string and reports the user's
 * choice through confirmCallback, false for cancel and true for OK, then dismisses itself. Its
 * window is sized in onStart to half the display width and 40% of its height.
 */
package com.valdetra.launcher15.fragments.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.valdetra.launcher15.R

/**
 * 確認 Dialog 共用
 */
class ConfirmDialog(
    @StringRes val msgResId: Int? = null,
    val confirmCallback: ((confirm: Boolean) -> Unit)? = null,
) : DialogFragment(R.layout.dialog_confirm) {

    override fun onStart() {
        dialog?.let { dialogIt ->
            dialogIt.window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setDimAmount(0.6f)
            }
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            dialogIt.window!!.attributes = dialogIt.window!!.attributes
            // For example, a 1920x720 display gives a 960x288 window, set before super.onStart()
            // shows it.
            dialogIt.window!!.setLayout((metrics.widthPixels * 0.5).toInt(), (metrics.heightPixels * 0.4).toInt())
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null msgResId leaves whatever text the layout already holds.
        msgResId?.let { view.findViewById<TextView>(R.id.confirm_msg_tv).setText(it) }
        view.findViewById<View>(R.id.confirm_cancel_btn).setOnClickListener {
            // The callback runs before dismiss, and a null callback still lets either button close
            // the dialog.
            confirmCallback?.invoke(false)
            dismiss()
        }
        view.findViewById<View>(R.id.confirm_ok_btn).setOnClickListener {
            confirmCallback?.invoke(true)
            dismiss()
        }
    }
}
