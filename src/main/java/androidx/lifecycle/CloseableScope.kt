/*
 * Wraps a coroutine context as a closeable scope, so closing it cancels that context's job, if it
 * has one.
 */
package androidx.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableScope(context: CoroutineContext) :
    Closeable,
    CoroutineScope {
    override val coroutineContext: CoroutineContext = context

    override fun close() {
        coroutineContext.cancel()
    }
}
