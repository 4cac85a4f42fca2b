/*
 * Runs a wrapped Runnable and catches any Throwable it throws; when an error callback exists, the
 * failure goes to the callback owner's listener and is logged instead of propagating.
 */
package com.zx.sdk.common.utils;

import com.zx.core.impl.ErrorLogger;
import com.zx.core.impl.MessageBuilder;
import com.zx.core.impl.TaskErrorHandler;
import com.zx.module.base.Listener;

import unnamed.StringDecoder;

public class ZXTask implements Runnable {

    public interface ErrorCallback {
    }

    private Runnable task;
    private ErrorCallback errorCallback;

    public ZXTask(Runnable task, ErrorCallback errorCallback) {
        this.task = task;
        this.errorCallback = errorCallback;
    }

    @Override
    public void run() {
        try {
            // A null task makes run do nothing.
            if (task != null) {
                task.run();
            }
        } catch (Throwable e) {
            // With no callback, the failure is caught and dropped without any report.
            if (errorCallback != null) {
                // Report the failure to the owner's listener and log it
                Listener listener = ((TaskErrorHandler) errorCallback).owner.listener;
                String message = MessageBuilder.build(10008, e.getMessage());
                listener.onMessage(StringDecoder.decode(""), message);
                ErrorLogger.log(e, new StringBuilder()
                        .append(StringDecoder.decode("")));
            }
        }
    }
}
