// Stands in for the syu base library's PipWindow: a small working replacement.
package syu.base

/** A window that shows an embedded app and can switch it to another component. */
interface PipWindow {
    /** Shows [clazz] of [pkg] in this window; an empty [clazz] means the package's launch activity. */
    fun replaceForWindow(pkg: String, clazz: String)
}
