/*
 * A launcher widget, set up through BaseWidget with its type, layouts and preview drawable, whose
 * tapped view opens the map app.
 */
package com.valdetra.launcher15.widgets.navi

import android.view.View
import com.valdetra.launcher15.R
import com.valdetra.launcher15.utils.IntentUtil
import com.valdetra.launcher15.utils.OpenApp
import com.valdetra.launcher15.widgets.BaseWidget

class NaviWidget : BaseWidget(
    CUSTOM_TYPE_NAVI,
    WIDGET,
    R.layout.layout_widget_navi,
    R.layout.layout_widget_window_navi,
    R.drawable.ic_widget_preview_navi,
) {
    override fun onCreatedView(view: View) {
        super.onCreatedView(view)
        view.setOnClickListener {
            // Taps are ignored in edit mode, so arranging the widget does not launch the map.
            if (isEditMode()) return@setOnClickListener
            IntentUtil.openApp(OpenApp.Map)
        }
    }
}
