/*
 * Keeps an AES key fetched from the server and stored in PreferenceStore, and uses it to encrypt
 * and decrypt strings. init loads the stored key and starts a background fetch on the IO runner.
 * requestEncryptKey allows up to three fetch attempts, then reports the outcome to every queued
 * BooleanCallback. Both cipher key and IV come from the key text and its timestamp, so encrypt and
 * decrypt only match while both stay unchanged. PreferenceStore.init must run before init, because
 * loadKey reads through it.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import app.sdk.net.AdResponse;
import app.sdk.report.ErrorReporter;
import app.sdk.request.AdRequestFactory;
import app.thread.AppExecutors;

public class EncryptManager {
    @SuppressLint({"LINT_TYPE", "StaticFieldLeak"})
    private static EncryptManager instance;
    private String appId;
    /**
     * Callers waiting for a key outcome, guarded by the list's own monitor and emptied on each
     * notifyCallbacks.
     */
    private final ArrayList<BooleanCallback> callbacks = new ArrayList();
    private String encryptKey = "";
    private long keyTimestamp = 0;
    private Context context;
    /**
     * Attempts since the last success; requestEncryptKey stops fetching at 3, and success or
     * reset() sets it back to 0.
     */
    private int retryCount = 0;
    /**
     * True while a fetch task is in flight, so overlapping calls do not start another.
     */
    private boolean requesting = false;
    /**
     * Set only by a successful fetch inside requestEncryptKey; once true, later calls report true
     * without fetching.
     */
    private boolean keyReady = false;

    public static synchronized EncryptManager getInstance() {
        if (instance == null) {
            instance = new EncryptManager();
        }
        return instance;
    }

    /**
     * The IV is the first 16 hex characters of MD5(timestamp + key), lowercased, which gives 16
     * ASCII bytes, one AES block; the reversed order in createKeySpec keeps key and IV different.
     */
    private IvParameterSpec createIv() {
        return new IvParameterSpec(Md5Utils.md5(this.keyTimestamp + this.encryptKey).substring(0, 16).toLowerCase().getBytes(Charset.forName("UTF-8")));
    }

    /**
     * 16 ASCII bytes select AES-128.
     */
    private SecretKeySpec createKeySpec() {
        return new SecretKeySpec(Md5Utils.md5(this.encryptKey + this.keyTimestamp).substring(0, 16).toLowerCase().getBytes(Charset.forName("UTF-8")), "AES");
    }

    /**
     * When a key is already ready, the callback runs on this thread before this method returns;
     * otherwise it runs later on the IO thread that finishes the fetch.
     */
    public void addCallback(BooleanCallback cb) {
        synchronized (this.callbacks) {
            this.callbacks.add(cb);
        }
        requestEncryptKey();
    }

    public String decrypt(String content) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE, and Base64 flag 8 is URL_SAFE, the same flag encrypt
            // uses. Any failure returns null.
            c.init(2, createKeySpec(), createIv());
            return new String(c.doFinal(Base64.decode(content, 8)), Charset.forName("UTF-8")).trim();
        } catch (Exception ex) {
            Logger.error("EncryptUtils", "Key parsing failed !!!!!!");
            ErrorReporter.getInstance().report(ex);
            ex.printStackTrace();
            return null;
        }
    }

    public String encrypt(String content) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE; a null content throws inside the try and returns
            // null.
            c.init(1, createKeySpec(), createIv());
            return Base64.encodeToString(c.doFinal(content.getBytes(Charset.forName("UTF-8"))), 8).trim();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            e.printStackTrace();
            return null;
        }
    }

    public long getKeyTimestamp() {
        return this.keyTimestamp;
    }

    public void init(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        loadKey();
        requestEncryptKey();
    }

    public boolean isKeyExpired() {
        // True when no usable key is loaded; the key's age is never checked.
        return TextUtils.isEmpty(this.encryptKey) || this.keyTimestamp == 0;
    }

    private void saveKey(String encryptKey, long timestamp) {
        // apply updates in-memory values at once, so a loadKey right after this sees the new key.
        PreferenceStore.getInstance().putString("encryptKey", encryptKey);
        PreferenceStore.getInstance().putLong("encryptTimeStamp", timestamp);
    }

    /**
     * Fetches on the calling thread, which blocks for the request, then reloads from prefs.
     * keyReady and retryCount are not touched, and on failure the reload just keeps whatever is
     * stored.
     */
    public void refreshKey() {
        requestKey(new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
            }
        });
        loadKey();
    }

    /**
     * Clears only the in-memory fields; the stored values remain, so the next loadKey brings them
     * back.
     */
    public void reset() {
        this.encryptKey = "";
        this.keyTimestamp = 0;
        this.keyReady = false;
        this.retryCount = 0;
    }

    public void requestEncryptKey() {
        Logger.info("EncryptUtils", "requestEncryptKey");
        // While a fetch is in flight this does nothing; queued callbacks are notified when that
        // fetch re-enters here.
        if (!this.requesting) {
            // Three failed fetches leave retryCount at 3, so false is delivered, and later calls
            // keep delivering false until reset.
            if (this.retryCount >= 3) {
                Logger.info("EncryptUtils", "needRequest");
                notifyCallbacks(false);
            } else if (this.keyReady) {
                Logger.info("EncryptUtils", "isNewestEncrypt");
                notifyCallbacks(true);
            } else {
                this.requesting = true;
                this.retryCount++;
                AppExecutors.getIoRunner().execute(new Runnable() {
                    @Override
                    public void run() {
                        // requestKey runs synchronously on the IO thread, so the callback below
                        // runs there as well.
                        requestKey(new BooleanCallback() {
                            @Override
                            public void onResult(boolean result) {
                                // Cleared before re-entering so the recursive call is not mistaken
                                // for an in-flight fetch.
                                requesting = false;
                                if (result) {
                                    keyReady = true;
                                    retryCount = 0;
                                    loadKey();
                                }
                                // Re-entry either notifies or starts the next attempt. Trace fail,
                                // fail, success: retryCount goes to 1, 2 and 3, success resets it
                                // to 0, and re-entry finds keyReady and delivers true.
                                requestEncryptKey();
                            }
                        });
                    }
                });
            }
        }
    }

    private void notifyCallbacks(boolean result) {
        // If a fetch succeeded but the fields are still empty, they are reloaded from prefs before
        // notifying.
        if (isKeyExpired() && this.keyReady) {
            loadKey();
        }
        ArrayList<BooleanCallback> pending;
        synchronized (this.callbacks) {
            // Copy and clear under the lock, then call outside it, so a callback that calls
            // addCallback adds to the fresh list rather than the one being walked.
            pending = new ArrayList<BooleanCallback>(this.callbacks);
            this.callbacks.clear();
        }
        Iterator iterator = pending.iterator();

        while (iterator.hasNext()) {
            BooleanCallback callback = (BooleanCallback) iterator.next();
            callback.onResult(result);
        }
    }

    private void requestKey(BooleanCallback cb) {
        try {
            String url = "https://ssp.example/api/secret?app_id=" + this.appId + "&app_bundle_id=" + this.context.getPackageName();
            AdResponse response = AdRequestFactory.create(this.appId).send(url, 500);
            if (response.getStatusCode() == 200) {
                // The data field is read as a string and parsed a second time.
                String responseBody = (new JSONObject(response.getBody())).optString("data", "");
                JSONObject data = new JSONObject(responseBody);
                String encryptKey = data.optString("key", "");
                long timestamp = data.optLong("ts", 0);
                // Both a non-empty key and a non-zero ts are required; otherwise nothing is saved.
                if (!TextUtils.isEmpty(encryptKey) && timestamp != 0) {
                    this.saveKey(encryptKey, timestamp);
                    // Only prefs are written here; the in-memory fields change when the caller
                    // runs loadKey.
                    cb.onResult(true);
                } else {
                    cb.onResult(false);
                }
            } else {
                cb.onResult(false);
            }
        } catch (Exception ex) {
            // Any exception, including a JSON parse error, counts as failure.
            cb.onResult(false);
        }
    }

    private void loadKey() {
        // The "" and 0 defaults make isKeyExpired true when nothing is stored.
        this.encryptKey = PreferenceStore.getInstance().getString("encryptKey", "");
        this.keyTimestamp = PreferenceStore.getInstance().getLong("encryptTimeStamp", 0L);
    }
}
