// Stand-in for the car platform's module observer (com.valdetra.manger.module.BaseModuleObserver):
// registers itself with a ModuleManager for one module and message code, and receives those
// messages in onReceiver with the model it writes to.
package com.valdetra.manger.module;

import com.valdetra.remote.Message;
import com.valdetra.remote.ModuleManager;

public class BaseModuleObserver<M> {
    private final M model;
    private final int module;
    private final int code;

    public BaseModuleObserver(ModuleManager manager, M model, int module, int code) {
        this.model = model;
        this.module = module;
        this.code = code;
        manager.addObserver(this);
    }

    public M getModel() {
        return model;
    }

    public int getModule() {
        return module;
    }

    public int getCode() {
        return code;
    }

    public void onReceiver(Message msg) {
    }
}
