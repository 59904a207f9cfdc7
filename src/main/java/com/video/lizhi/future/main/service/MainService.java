/*
 * Puts itself in the foreground when created and runs a repeating handler tick until destroyed.
 * Below API 18 it passes a bare Notification. From 18 up to but not including 26 it posts a
 * notification under GRAY_SERVICE_ID and then starts InnerService, which takes the same ID, leaves
 * the foreground and cancels that ID. From API 26 on, onCreate makes no startForeground call. The
 * tick adds one to the static handeInt every five seconds, starting one second after creation.
 */
package com.video.lizhi.future.main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.video.lizhi.R;

public class MainService extends Service {

    private static final String TAG = MainService.class.getSimpleName();
    NotificationChannel fanqieChannel;
    /**
     * Notification ID shared by both services, so cancelling it in InnerService clears the
     * notification MainService posted under the same ID.
     */
    private static final int GRAY_SERVICE_ID = 3010;
    /**
     * Process-wide tick counter, raised once per five-second cycle and never reset here.
     */
    public static int handeInt = 0;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==120){
                // Removing pending 120 messages before re-posting keeps at most one tick queued,
                // so repeated deliveries cannot multiply the loop.
                handler.removeMessages(120);
                handeInt++;
                handler.sendEmptyMessageDelayed(120,5000);
            }

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                fanqieChannel = new NotificationChannel("3010", "花儿影视", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(fanqieChannel);
                Notification notification = new Notification.Builder(getApplicationContext(), "3010").build();
                startForeground(GRAY_SERVICE_ID, notification);
            } else {
                startForeground(GRAY_SERVICE_ID, builder.build());
            }
            // Started only in the API 18–25 branch, after this service is already in the
            // foreground.
            startService(new Intent(this, InnerService.class));
        }
        // The first tick comes after one second and each tick re-posts the next 5000 ms later, so
        // 21 seconds after creation handeInt is 5.
        handler.sendEmptyMessageDelayed(120,1000);

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Dropping every queued message ends the tick loop, which would otherwise keep re-posting
        // itself after the service is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Short-lived companion: all its work happens in onCreate, and it stops itself there.
     */
    public static class InnerService extends Service {

        NotificationChannel fanqieChannel;

        @Override
        public void onCreate() {
            super.onCreate();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(GRAY_SERVICE_ID, new Notification());
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Notification.Builder builder = new Notification.Builder(this);
                builder.setSmallIcon(R.mipmap.logo);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    fanqieChannel = new NotificationChannel("3010", "花儿影视", NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(fanqieChannel);
                    Notification notification = new Notification.Builder(getApplicationContext(), "3010").build();
                    startForeground(GRAY_SERVICE_ID, notification);
                } else {
                    startForeground(GRAY_SERVICE_ID, builder.build());
                }
                // On a new thread right after startForeground, stopForeground(true) removes this
                // service's notification, cancel clears anything still posted under
                // GRAY_SERVICE_ID, and stopSelf ends the service.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        stopForeground(true);
                        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        nm.cancel(GRAY_SERVICE_ID);
                        InnerService.this.stopSelf();
                    }
                }).start();
            }


    }

        @Override
        public IBinder onBind(Intent intent) {
            // Returns null, so binding yields no binder and the service is only started.
            return null;
        }
    }
}
