package app.taskqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** TaskExecutor on the OkServer pool replacement. */
public class TaskExecutorTest {
    @Test
    public void runsQueuedTasksInOrderAndCancelDropsAWaitingOne() throws Exception {
        TaskExecutor executor = new TaskExecutor();
        executor.setPoolSize(1);
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(3);
        final List<String> ran = new CopyOnWriteArrayList<>();
        Runnable first = task("first", ran, done, release);
        Runnable second = task("second", ran, done, null);
        Runnable third = task("third", ran, done, null);
        Runnable fourth = task("fourth", ran, done, null);

        executor.execute(first);
        executor.execute(second);
        executor.execute(third);
        executor.execute(fourth);
        executor.cancel(third);
        release.countDown();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("[first, second, fourth]", ran.toString());
    }

    private static Runnable task(final String name, final List<String> ran, final CountDownLatch done, final CountDownLatch wait) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    if (wait != null) wait.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return;
                }
                ran.add(name);
                done.countDown();
            }
        };
    }
}
