/*
 * Runs on a background thread, requesting garbage collection through MemoryUtil, then sleeping,
 * until the owning Initializer sets its exit flag.
 */
package com.brivovia.flexraid.web.init;

import com.brivovia.lib.common.util.MemoryUtil;

class GCCollector implements Runnable {
    final Initializer owner;

    GCCollector(Initializer owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            while (!owner.exit) {
                MemoryUtil.collectGarbage();
                // 10 * 60000 ms is ten minutes; exit is only rechecked after each sleep, and any
                // exception, including an interrupt, ends the thread silently.
                Thread.sleep(10 * 60000);
            }
        } catch (Exception e) {
        }
    }
}
