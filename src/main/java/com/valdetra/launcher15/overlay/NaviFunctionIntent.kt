/*
 * Closed set of user actions that NaviFunctionViewModel handles.
 */
package com.valdetra.launcher15.overlay

import com.selmedex.featurekit.reactive.Intent

sealed class NaviFunctionIntent : Intent {

    object HomeAction : NaviFunctionIntent()

    object AppsAction : NaviFunctionIntent()

    object NextSkin : NaviFunctionIntent()

}
