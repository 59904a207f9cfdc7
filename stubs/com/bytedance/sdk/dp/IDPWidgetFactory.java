// Stand-in for the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.dp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the drama widgets and answers drama requests later on the main looper. There is no drama service here:
 * the catalogue and the SDK's own history are empty, and a drama asked for by id is a placeholder with that id.
 */
public class IDPWidgetFactory {
    public interface Callback {
        void onSuccess(IDPElement element);

        void onError(int code, String msg);
    }

    public interface DramaCallback {
        void onSuccess(List<? extends DPDrama> dramas, Map<String, Object> extraInfo);

        void onError(int code, String msg);
    }

    IDPWidgetFactory() {
    }

    public void requestAllDrama(int page, int count, boolean order, final DramaCallback callback) {
        DPSdk.MAIN.post(() -> callback.onSuccess(Collections.<DPDrama>emptyList(), new HashMap<>()));
    }

    public void getDramaHistory(int page, int count, final DramaCallback callback) {
        DPSdk.MAIN.post(() -> callback.onSuccess(Collections.<DPDrama>emptyList(), new HashMap<>()));
    }

    public void requestDrama(final List<Long> ids, final DramaCallback callback) {
        DPSdk.MAIN.post(() -> {
            List<DPDrama> dramas = new ArrayList<>();
            for (long id : ids) {
                DPDrama drama = new DPDrama();
                drama.id = id;
                drama.title = "Placeholder drama";
                drama.total = 1;
                drama.index = 1;
                dramas.add(drama);
            }
            callback.onSuccess(dramas, new HashMap<>());
        });
    }

    /** There are no videos here: a single video card answers an error. */
    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, final Callback callback) {
        DPSdk.MAIN.post(() -> callback.onError(-1, "no video content"));
    }

    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        return new IDPWidget();
    }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new IDPWidget();
    }
}
