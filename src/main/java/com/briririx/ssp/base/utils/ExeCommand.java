package com.briririx.ssp.base.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * Runs a shell command and keeps what it printed.
 */
public final class ExeCommand {

    private final StringBuilder result = new StringBuilder();

    /**
     * Waits at most timeoutMillis for the command; a command still running then is stopped.
     */
    public ExeCommand run(String command, int timeoutMillis) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
            final Process running = process;
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BufferedReader in = new BufferedReader(new InputStreamReader(running.getInputStream()));
                        String line;
                        while ((line = in.readLine()) != null) {
                            synchronized (result) {
                                result.append(line).append('\n');
                            }
                        }
                        in.close();
                    } catch (Exception e) {
                        LogUtils.w("ExeCommand: " + e);
                    }
                }
            });
            reader.start();
            process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS);
            reader.join(timeoutMillis);
        } catch (Exception e) {
            LogUtils.w("ExeCommand: " + e);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return this;
    }

    public String getResult() {
        synchronized (result) {
            return result.toString().trim();
        }
    }
}
