/*
 * One shared cached thread pool for background jobs, reached through getInstance.
 */
package app.core.module.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();
    /**
     * A cached pool reuses idle threads and creates new ones on demand, with no upper limit on the
     * thread count.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
