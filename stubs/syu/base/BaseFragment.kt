// Stands in for the syu base library's BaseFragment: a small working replacement.
package syu.base

import android.os.Handler
import android.os.Looper
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A fragment whose view is inflated from [layoutId], with a main-looper handler and a helper that
 * puts a child fragment into one of its containers.
 */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    open val mH: Handler = Handler(Looper.getMainLooper())

    /** Replaces whatever child fragment sits in [containerId] with [fragment]. */
    fun replaceContent(@IdRes containerId: Int, fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }
}
