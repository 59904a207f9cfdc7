// Replacement for the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.dp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the drama widgets and answers drama requests later on the main looper, from the catalogue and the history
 * of DPCatalogue. The draw feed and the single video card have no content here: a placeholder page and an error.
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

    /** Page page (from 1) of count dramas of the catalogue. */
    public void requestAllDrama(int page, int count, boolean order, final DramaCallback callback) {
        final List<DPDrama> dramas = DPCatalogue.page(page, count);
        DPSdk.MAIN.post(() -> callback.onSuccess(dramas, new HashMap<>()));
    }

    /** The dramas watched, the latest first, each at its last episode; a count of 0 gives them all. */
    public void getDramaHistory(int page, int count, final DramaCallback callback) {
        final List<DPDrama> dramas = DPCatalogue.history();
        final List<DPDrama> shown = count <= 0 ? dramas
                : dramas.subList(Math.min(dramas.size(), (Math.max(page, 1) - 1) * count), Math.min(dramas.size(), Math.max(page, 1) * count));
        DPSdk.MAIN.post(() -> callback.onSuccess(shown, new HashMap<>()));
    }

    /** The dramas of those ids that are in the catalogue; an error when there is none. */
    public void requestDrama(final List<Long> ids, final DramaCallback callback) {
        final List<DPDrama> dramas = new ArrayList<>();
        for (long id : ids) {
            DPDrama drama = DPCatalogue.drama(id, 1);
            if (drama != null) {
                dramas.add(drama);
            }
        }
        DPSdk.MAIN.post(() -> {
            if (dramas.isEmpty()) {
                callback.onError(-1, "no such drama: " + ids);
            } else {
                callback.onSuccess(dramas, new HashMap<>());
            }
        });
    }

    /** There are no videos here: a single video card answers an error. */
    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, final Callback callback) {
        DPSdk.MAIN.post(() -> callback.onError(-1, "no video content"));
    }

    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        return new IDPWidget(DPDramaPage.of(params));
    }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new IDPWidget(new IDPWidget.Page());
    }
}
