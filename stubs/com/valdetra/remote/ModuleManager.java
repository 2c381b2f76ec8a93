// Stand-in for the car platform's module IPC (com.valdetra.remote.ModuleManager): observers register
// for a module and a message code; the device side is deliver(module, message), which a run calls
// to feed the platform's messages (e.g. CAN-bus frames of module 7) to them.
package com.valdetra.remote;

import com.valdetra.manger.module.BaseModuleObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModuleManager {
    private final List<BaseModuleObserver<?>> mObservers = new CopyOnWriteArrayList<>();

    public void addObserver(BaseModuleObserver<?> observer) {
        mObservers.add(observer);
    }

    /** The device's side: hands a message of the module to the observers registered for its code. */
    public void deliver(int module, Message msg) {
        for (BaseModuleObserver<?> observer : mObservers) {
            if (observer.getModule() == module && observer.getCode() == msg.code) {
                observer.onReceiver(msg);
            }
        }
    }
}
