package app.weather;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import app.config.ServerConfig;
import sdk.config.ApiConfig;
import weatherserver.WeatherServer;

/**
 * Starts the stand-in weather server for each test and points the weather client at it through
 * its settings. The client keeps its request clients and authorisation in static fields: they are
 * cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WeatherTestBase {

    protected static final String USERNAME = "HE2405011200";
    protected static final String KEY = "8b0c1e6f2a";

    protected WeatherServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        for (String name : new String[]{"app.config.WeatherApi", "app.weather.request.BaseAirApi",
                "app.config.AppContextHolder", "app.weather.data.HttpClient"}) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == long.class ? (Object) 0L : null);
                }
            }
        }
        context = RuntimeEnvironment.getApplication();
        server = WeatherServer.start(USERNAME, KEY);
        ServerConfig.setServer(USERNAME, KEY);
        ServerConfig.setBaseUrl(server.url);
        ApiConfig.geoUrl = server.url + "/v2/sdk/";
        ApiConfig.datasetUrl = server.url + "/v7/sdk/";
        ApiConfig.authUrl = server.url + "/sdk/authorize";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, where replies arrive, until done holds.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Records what reaches a listener of the weather client (onResult or onError).
     */
    protected static class Reply<L> {
        public L listener;
        volatile Object result;
        volatile Throwable error;

        @SuppressWarnings("unchecked")
        public <T> T result() throws InterruptedException {
            await(() -> result != null || error != null);
            if (error != null) {
                throw new AssertionError(error);
            }
            return (T) result;
        }

        public Throwable error() throws InterruptedException {
            await(() -> result != null || error != null);
            assertNull(result);
            assertNotNull(error);
            return error;
        }
    }

    @SuppressWarnings("unchecked")
    protected static <L> Reply<L> reply(Class<L> type) {
        Reply<L> reply = new Reply<>();
        reply.listener = (L) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(reply, args);
            }
            if (method.getName().equals("onResult")) {
                reply.result = args[0];
            } else {
                reply.error = (Throwable) args[0];
            }
            return null;
        });
        return reply;
    }

    /**
     * The requests the server got for a path, as path?params.
     */
    protected String requestTo(String path) {
        synchronized (server.requests) {
            for (String request : server.requests) {
                if (request.startsWith(path + "?")) {
                    return request;
                }
            }
        }
        throw new AssertionError("no request to " + path + " in " + server.requests);
    }
}
