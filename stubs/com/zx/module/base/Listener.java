// Stand-in for the maker's ZX SDK (com.zx, not served): the listener that an SDK module reports its messages to.
package com.zx.module.base;

public interface Listener {
    void onMessage(String type, String message);
}
