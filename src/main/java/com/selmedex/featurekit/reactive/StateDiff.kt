package com.selmedex.featurekit.reactive

/**
 * The state to render and the state rendered before it; cache is null on the first render.
 */
data class StateDiff<S>(val newest: S, val cache: S?)
