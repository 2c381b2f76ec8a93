/*
 * Gives every ViewModel two lazily created coroutine scopes, one on the IO dispatcher and one on
 * Main, cached in the ViewModel's tags under fixed keys.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private const val JOB_KEY_IO = "com.valdetra.launcher15.JOB_KEY_IO"
private const val JOB_KEY_UI = "com.valdetra.launcher15.JOB_KEY_UI"


val ViewModel.ioScope: CoroutineScope
    get() {
        // setTagIfAbsent keeps whichever scope was stored first, and SupervisorJob stops one
        // child's failure from cancelling its siblings.
        return getTag(JOB_KEY_IO) ?: setTagIfAbsent(
            JOB_KEY_IO,
            CloseableScope(SupervisorJob() + Dispatchers.IO)
        )
    }

val ViewModel.uiScope: CoroutineScope
    get() {
        return getTag(JOB_KEY_UI) ?: setTagIfAbsent(
            JOB_KEY_UI,
            CloseableScope(SupervisorJob() + Dispatchers.Main)
        )
    }
