package sdk.core.crypto;

/**
 * Encrypts a crash report for the collector. The collector's key and cipher are not in this SDK:
 * it is given only the placeholder "YOUR_APP_KEY" (AppStorage.setAppKey), so no payload can be
 * made. encrypt returns "", and ReportUploader leaves before sending.
 */
public class PayloadEncryptor {
    public static String encrypt(String data) {
        return "";
    }
}
