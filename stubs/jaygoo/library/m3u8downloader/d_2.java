// Replacement for M3U8Downloader's error listener (jaygoo.library.m3u8downloader, not served; the
// obfuscated name is the one the app implements).
package jaygoo.library.m3u8downloader;

public interface d_2 {
    void error(String code);

    void error(String msg, String name);
}
