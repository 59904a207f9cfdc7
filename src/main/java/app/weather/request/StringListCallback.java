/*
 * Callback receiving either a failure or a list of items.
 */
package app.weather.request;

import java.util.List;

public abstract interface StringListCallback<T> {
    public abstract void onError(Throwable error);
    public abstract void onSuccess(List<T> items);
}
