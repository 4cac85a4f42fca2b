// Stand-in for the maker's ZX SDK (com.zx, not served): writes an error with its prefix to the error stream.
package com.zx.core.impl;

public class ErrorLogger {

    public static void log(Throwable error, StringBuilder prefix) {
        System.err.println(prefix.append(error));
    }
}
