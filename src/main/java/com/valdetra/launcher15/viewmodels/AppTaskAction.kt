/*
 * Intents that show or hide the Pip overlay, or remove or insert an app at a position.
 */
package com.valdetra.launcher15.viewmodels

import com.selmedex.featurekit.reactive.Intent
import com.valdetra.launcher15.apps.AppMetaData

sealed class AppTaskAction: Intent{
    /**
     * The overlay toggles carry no data, so they are singleton objects.
     */
    object ShowPipOverlay: AppTaskAction()
    object HidePipOverlay: AppTaskAction()
    data class RemoveApp(val position:Int): AppTaskAction()
    data class InsertApp(val position:Int,val appMetaData: AppMetaData):
        AppTaskAction()
}
