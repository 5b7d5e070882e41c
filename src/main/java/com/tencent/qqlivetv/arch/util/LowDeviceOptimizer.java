package com.tencent.qqlivetv.arch.util;

/**
 * Lighter work on low-end devices. Policy 1 spaces the passes of image requests of items that
 * become visible (see ImageRequestScheduler) by the given number of milliseconds.
 */
public class LowDeviceOptimizer {

    public static final int POLICY_NONE = 0;
    public static final int POLICY_DELAY_IMAGE_REQUESTS = 1;

    private static volatile LowDeviceOptimizer instance;

    private volatile int policy = POLICY_NONE;
    private volatile int value;

    public static LowDeviceOptimizer getInstance() {
        if (instance == null) {
            synchronized (LowDeviceOptimizer.class) {
                if (instance == null) {
                    instance = new LowDeviceOptimizer();
                }
            }
        }
        return instance;
    }

    public void setPolicy(int policy, int value) {
        this.policy = policy;
        this.value = value;
    }

    /**
     * The delay between two passes of image requests, or the given default without policy 1.
     */
    public long getImageRequestDelay(long defaultDelay) {
        return policy == POLICY_DELAY_IMAGE_REQUESTS ? Math.max(defaultDelay, value) : defaultDelay;
    }
}
