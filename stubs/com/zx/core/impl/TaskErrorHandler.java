// Stand-in for the maker's ZX SDK (com.zx, not served): the error callback of a ZXTask, which reports to the
// listener of the module that owns it.
package com.zx.core.impl;

import com.zx.module.base.Listener;
import com.zx.sdk.common.utils.ZXTask;

public class TaskErrorHandler implements ZXTask.ErrorCallback {

    /** The module that runs the task, with the listener it reports to. */
    public static class Owner {
        public Listener listener;
    }

    public final Owner owner;

    public TaskErrorHandler(Owner owner) {
        this.owner = owner;
    }
}
