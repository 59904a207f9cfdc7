// Stand-in for the UPnP control point (upnp.core.control.point; DLNA devices are not rebuilt here):
// a search sends nothing, as there is no UPnP network here, so no device is ever found, and the
// casting commands (play, seek, stop) have no renderer to go to.
package upnp.core.control.point;

public class ControlPoint {
    /** Searches the network for devices. */
    public void a() {
    }

    /** Casts a media url to a renderer, which fetches it with these headers. */
    public void play(org.fourthline.cling.model.meta.b_2 device, String url, java.util.Map<String, String> headers) {
    }

    /** Moves the renderer's playback to a position. */
    public void seek(org.fourthline.cling.model.meta.b_2 device, long position) {
    }

    /** Stops the renderer's playback. */
    public void stop(org.fourthline.cling.model.meta.b_2 device) {
    }
}
