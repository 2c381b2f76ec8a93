package com.selmedex.featurekit.reactive

/**
 * Marker for the actions a [StateViewModel] takes through [StateViewModel.reducer].
 */
interface Intent
