/*
 * Binds, on creation, to a service in this app's own package that answers the given action, and
 * keeps the UIManager binder it gets back. initialize builds the single instance once from the
 * application context, and getInstance expects initialize to have run first. Listeners added with
 * addOnConnectedListener run on every connection, and run at once if a UIManager is already held.
 * Losing the connection or the binding clears uiManager, so adapter returns null until the next
 * connection.
 */
package com.valdetra.launcher15.overlay

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import com.valdetra.ui.UIManager
import com.valdetra.ui.UIMangerAdapter

class OverlayManager private constructor(
    val context: Context, val action: String
) : ServiceConnection, IBinder.DeathRecipient {

    companion object {
        private var manager: OverlayManager? = null

        @Synchronized
        fun initialize(context: Context, action: String): OverlayManager {
            if (manager == null) {
                manager = OverlayManager(context.applicationContext, action)
            }
            return manager!!
        }

        /**
         * Throws a NullPointerException if initialize has not been called yet.
         */
        fun getInstance(): OverlayManager = manager!!


    }


    var uiManager: UIManager? = null

    /**
     * The thread is created and started only when workHandler is first read.
     */
    val workHandler: Handler by lazy {
        val ht = HandlerThread("Overlay-Thread")
        ht.start()
        Handler(ht.looper)
    }

    private val onConnectedListeners = mutableListOf<() -> Unit>()

    init {
        val intent = Intent(action).apply {
            `package` = context.packageName
        }
        context.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    fun addOnConnectedListener(listener: () -> Unit) {
        // A listener instance that is already registered is ignored, and it is not invoked again.
        if (onConnectedListeners.contains(listener)) return
        onConnectedListeners += listener
        // Already connected: notify the new listener right away
        if (uiManager != null) {
            try {
                listener.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun removeOnConnectedListener(listener: () -> Unit) {
        onConnectedListeners -= listener
    }

    private fun notifyConnected() {
        onConnectedListeners.forEach {
            try {
                it.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // A binder that is not a UIManager is dropped, and listeners are not notified.
        val manager = service as? UIManager ?: return
        uiManager = manager
        notifyConnected()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        uiManager = null
    }

    override fun binderDied() {}

    override fun onBindingDied(name: ComponentName?) {
        uiManager = null
    }

    /**
     * Null while disconnected, because it reads through uiManager.
     */
    val adapter: UIMangerAdapter? get() = uiManager?.mAdapter


}
