/*
 * Intents that insert an app at a slot index or remove the app at one.
 */
package com.valdetra.launcher15.viewmodels

import com.selmedex.featurekit.reactive.Intent
import com.valdetra.launcher15.apps.AppMetaData

sealed class CustomAppAction: Intent {
    data class InsertApp(val position: Int, val appMetaData: AppMetaData): CustomAppAction()
    data class RemoveApp(val position: Int): CustomAppAction()
}
