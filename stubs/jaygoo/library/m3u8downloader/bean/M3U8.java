// Replacement for M3U8Downloader's M3U8 record (jaygoo.library.m3u8downloader, not served): the
// playlist kept with a download item. Serializable, as the item it travels in is written whole.
package jaygoo.library.m3u8downloader.bean;

import java.io.Serializable;

public class M3U8 implements Serializable {
}
