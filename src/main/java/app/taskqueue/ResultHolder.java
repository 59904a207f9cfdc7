/*
 * Abstract callback that carries a value fixed when it is constructed.
 */
package app.taskqueue;

import app.Callback;

public abstract class ResultHolder<T> implements Callback<T> {

    public final Object value;

    public ResultHolder(Object value) {
        this.value = value;
    }
}
