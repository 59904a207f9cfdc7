// Replacement for OkServer's PriorityBlockingQueue (com.lzy.okserver, not served): an unbounded
// blocking queue in the order that c_2 numbers its tasks. No caller gives a task a priority, so all
// stand equal and wait first come, first served.
package com.lzy.okserver.task;

import java.util.Comparator;

public class PriorityBlockingQueue<E> extends java.util.concurrent.PriorityBlockingQueue<E> {
    private static final Comparator<Object> ORDER = new Comparator<Object>() {
        @Override
        public int compare(Object a, Object b) {
            return Long.compare(serial(a), serial(b));
        }
    };

    public PriorityBlockingQueue() {
        super(11, ORDER);
    }

    private static long serial(Object task) {
        return task instanceof c_2.NumberedRunnable ? ((c_2.NumberedRunnable) task).serial : Long.MAX_VALUE;
    }
}
