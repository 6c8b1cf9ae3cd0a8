package com.quarinor.adplatform.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具：空闲线程会被复用，60秒无任务后回收
 */
public class ThreadUtil {
    private static ExecutorService cachePool;

    public static synchronized void executeByCachePool(Runnable runnable) {
        if (cachePool == null) {
            cachePool = Executors.newCachedThreadPool();
        }
        cachePool.execute(runnable);
    }
}
