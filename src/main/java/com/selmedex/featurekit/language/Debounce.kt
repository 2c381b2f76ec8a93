package com.selmedex.featurekit.language

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Returns a function that hands values to action in this scope, one run at a time. A value that
 * comes while action runs waits; a newer one replaces it, so only the newest waiting value runs
 * next.
 */
fun <T> CoroutineScope.debounceRetainNewest(action: suspend (T) -> Unit): (T) -> Unit {
    val waiting = Channel<T>(Channel.CONFLATED)
    launch {
        for (value in waiting) action(value)
    }
    return { value -> waiting.trySend(value) }
}
