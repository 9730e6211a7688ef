package com.seltetro.sdk;

import java.util.concurrent.CountDownLatch;

/**
 * A value handed from one thread to another: awaitValue blocks until setValue has run once.
 */
class BlockingValue<T> {
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T value;

    void setValue(T value) {
        if (latch.getCount() > 0) {
            this.value = value;
            latch.countDown();
        }
    }

    T awaitValue() throws InterruptedException {
        latch.await();
        return value;
    }
}
