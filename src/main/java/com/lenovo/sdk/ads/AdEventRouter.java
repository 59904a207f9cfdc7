/*
 * Wraps an inner AdView, registers itself as that view's listener, and passes the events it
 * receives on to an outer listener set through setListener, while also driving an AdPlayer
 * renderer. The renderer is only created in getView, so until getView has run, events 74, 75 and
 * 76 do nothing and events 84 and 77 skip the renderer and are only forwarded. Forwarded events
 * are rebuilt as new AdEvent objects that carry only the type and, for 73 and 91, the original
 * error.
 */
package com.lenovo.sdk.ads;

import android.view.View;

import com.lenovo.sdk.mc.LXContainer;

public class AdEventRouter implements AdView, AdListener2 {
    int state = 0;
    AdItem config;
    AdView view;
    LXContainer container;
    AdPlayer renderer;
    AdListener2 listener;
    /**
     * A value of 1 makes getView mute the renderer, and any other value unmutes it.
     */
    int displayMode;

    public AdEventRouter(AdItem config, AdView view) {
        this.config = config.copy();
        this.view = view;
        // From here on, every event the inner view raises arrives in setCallback below. If the
        // outer listener is still null at that point, the forwarded events are dropped.
        this.view.setListener(this);
    }

    @Override
    public void destroy() {
        if (view != null) {
            view.destroy();
        }
        if (renderer != null) {
            renderer.destroy();
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(AdCallback callback) {
        view.loadAd(callback);
    }

    @Override
    public void setCallback(AdEvent event) {
        // A null event is ignored, and any type not listed in the switch is dropped.
        if (event == null) {
            return;
        }
        switch (event.type) {
            case 86:
                if (listener == null) {
                    break;
                }
                listener.setCallback(new AdEvent().setType(86));
                break;
            case 73:
                if (listener == null) {
                    break;
                }
                listener.setCallback(new AdEvent().setType(73).setError(event.error));
                break;
            case 90:
                if (listener == null) {
                    break;
                }
                listener.setCallback(new AdEvent().setType(90));
                break;
            case 91:
                if (listener == null) {
                    break;
                }
                listener.setCallback(new AdEvent().setType(91).setError(event.error));
                break;
            case 74:
                if (renderer == null) {
                    break;
                }
                renderer.refresh();
                break;
            case 75:
                if (renderer == null) {
                    break;
                }
                // For 75 the renderer's description string is fetched with a null controller and
                // passed to hasPermission. The listener hears 75 only when that check fails, so a
                // passing check swallows the event.
                String hasPern = renderer.getDescription((SdkAdController) null);
                if (!renderer.hasPermission(hasPern)) {
                    if (listener == null) {
                        break;
                    }
                    listener.setCallback(new AdEvent().setType(75));
                    break;
                }
                break;
            case 76:
                if (renderer == null) {
                    break;
                }
                // Event 76 follows the same pattern with getTitle and isReady: it reaches the
                // listener only when isReady returns false.
                String hasReady = renderer.getTitle((SdkAdController) null);
                if (!renderer.isReady(hasReady)) {
                    if (listener == null) {
                        break;
                    }
                    listener.setCallback(new AdEvent().setType(76));
                    break;
                }
                break;
            case 82:
                if (listener == null) {
                    break;
                }
                listener.setCallback(new AdEvent().setType(82));
                break;
            case 84:
                if (renderer != null) {
                    renderer.hide();
                }
                // When dataFlag is 1 and sortOrder is 3, event 84 still hides the renderer but is
                // not passed on. Every other combination forwards it.
                if (config.dataFlag == 1 && config.sortOrder == 3)
                        break;
                if (listener == null) {
                    break;
                }
                listener.setCallback(new AdEvent().setType(84));
                break;
            case 85:
                if (listener == null) {
                    break;
                }
                listener.setCallback(new AdEvent().setType(85));
                break;
            case 77:
                if (renderer != null) {
                    renderer.show();
                }
                if (listener == null) {
                    break;
                }
                listener.setCallback(new AdEvent().setType(77));
                break;
            case 83:
                if (listener == null) {
                    break;
                }
                listener.setCallback(new AdEvent().setType(83));
                break;
            default:
                break;
        }
    }


    @Override
    public View getView() {
        // The inner view's root must be an LXContainer, otherwise this cast throws
        // ClassCastException.
        container = (LXContainer) view.getView();
        // The renderer is built once, on the first getView, from the container's context, the
        // argument 1 and the config. Later calls reuse it but apply the mute flag again and attach
        // it again, so a changed displayMode takes effect on the next getView.
        if (renderer == null) {
            renderer = new AdContainer(container.getContext(), 1, config);
        }
        renderer.setMuted(displayMode == 1);
        renderer.attachTo(container);
        return container;
    }

    @Override
    public void setErrorListener(AdListener2 listener) {
        // The error listener goes straight to the inner view and does not pass through this
        // router's setCallback.
        view.setErrorListener(listener);
    }
}
