/*
 * Downloads an APK from a URL passed in the start intent into a file on external storage, shows
 * progress in an ongoing status-bar notification, then swaps in a finish notification and opens
 * the package installer. onStart derives an app suffix and language from the package name, creates
 * the target file and calls startFileDownload. startFileDownload starts two low-priority threads:
 * a worker that runs OpenNetWork.perform with a DLNetworkRequest that writes the stream to the
 * file, and a poller that posts the request's percentage to a Handler every 50 ms. The worker
 * stops the poller and signals a second Handler with 1 on success or 0 on failure; that handler
 * replaces the notification, stops the service and opens the file if it still exists.
 */
package com.dalrivo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public abstract class ADLNewVersionService extends Service {
    private static final String TAG ="xy-DLNewVersionService:";
    /**
     * Static and shared by all instances; onStart sets it to the package name with its known
     * prefix stripped, and it feeds both the storage path and the language choice.
     */
    private static String APP_IDENT="";
    public static final String DOWNLOAD_URL = "download_url";
    /**
     * Overwritten in each onStart as the "fileStr" extra plus "temp.apk"; a missing extra makes
     * Java string concatenation produce "nulltemp.apk".
     */
    private static String PACKAGE_FILE_NAME="temp.apk";


    /**
     * Last percentage drawn into the progress bar, so a repeated value skips redrawing the
     * RemoteViews.
     */
    private int downLoadProgressInt = 0;

    public abstract int getNotificationId();
    /**
     * One id shared by the progress and finish notifications, so notifying the finish one replaces
     * the progress one in place.
     */
    private final int notificationId = 321888;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service runs only through start requests.
        return null;
    }

    /**
     * Lets only the first onStart of an instance begin a download; later starts still rerun the
     * path and language setup above it.
     */
    private boolean started = false;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        boolean isFootBall = "com.renvitra".equals(getPackageName());
        // For a package name equal to the second prefix plus "_en", APP_IDENT becomes "_en" and
        // the album path ends in "/7m_basket_en/".
        APP_IDENT = getPackageName().replace(isFootBall?"com.renvitra":"com.telvitra","");
        ScoreImage.ALBUM_PATH = Environment.getExternalStorageDirectory()+(isFootBall?"/7m_football":"/7m_basket") + APP_IDENT +"/";
        DebugUtil.error(TAG, "当前语言:" + ScoreStatic.LANGUAGE_ID);

        // The underscore is dropped, so "_en" gives "en" and LANGUAGE_ID 3; any other suffix,
        // including an empty one, leaves LANGUAGE_ID as it was.
        String langue = APP_IDENT.replace("_","");
        if(langue.equals("en")){
            ScoreStatic.LANGUAGE_ID = 3;
        }else if(langue.equals("kr")){
            ScoreStatic.LANGUAGE_ID = 4;
        }else if(langue.equals("th")){
            ScoreStatic.LANGUAGE_ID = 5;
        }else if(langue.equals("vn")){
            ScoreStatic.LANGUAGE_ID = 6;
        }

        // Only ids 1 to 3 reload the ScoreLangue strings; ids 4 to 6 keep whatever strings are
        // already loaded.
        if(ScoreStatic.LANGUAGE_ID == 1){
            ScoreLangue.setLangueCN();
        }else if(ScoreStatic.LANGUAGE_ID == 2){
            ScoreLangue.setLangueTW();
        }else if(ScoreStatic.LANGUAGE_ID == 3){
            ScoreLangue.setLangueEN();
        }
        if (!started) {
            started = true;
            Bundle bundle = intent.getExtras();
            String downloadURL = bundle.getString(DOWNLOAD_URL);
            PACKAGE_FILE_NAME = bundle.getString("fileStr")+"temp.apk";
            // With no URL the service stops without showing any notification.
            if (downloadURL == null) {
                doStop();
            } else {
                File file = createPackageFile();
                if (file == null) {
                    doStop();
                } else {
                    String tickerText = String.format(ScoreLangue.version_new_download, isFootBall?ScoreLangue.all_app_name:ScoreLangue.all_app_name_basket);
                    startFileDownload(downloadURL, file, tickerText);
                }
            }
        }
    }

    /**
     * Returns null when external storage is not mounted or the file cannot be created. Any
     * existing file of that name is deleted first, so every download starts from an empty file.
     * mkdir creates only the last directory level.
     */
    private File createPackageFile() {
        File file = null;
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            String sdCard = ScoreImage.ALBUM_PATH;
            File dir = new File(sdCard);
            if(!dir.exists()){
                dir.mkdir();
            }
            file = new File(dir+"/"+ PACKAGE_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        }
        return file;
    }

    private void startFileDownload(final String urlString, final File file, final String tickerText) {
        // The progress notification starts as an indeterminate bar with empty percentage text.
        final Notification progressNotification = createDownloadProgressNotification(tickerText);
        //status bar show
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, progressNotification);

        // A Handler created this way binds to the looper of the thread running onStart, so all
        // RemoteViews and notify calls happen on that thread, not on the worker threads.
        final Handler progressHandler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        int progress = msg.arg1;
                        RemoteViews rv = progressNotification.contentView;
                        // A negative value means no percentage is known yet. The request's initial
                        // -1 shows an indeterminate bar until the first setPer, and with an
                        // unknown content length the bar stays indeterminate for the whole
                        // download.
                        if(progress<0){
                            rv.setTextViewText(R.id.download_notification_progress_text, "");
                            rv.setProgressBar(R.id.download_notification_progress_bar, 100,0, true);
                        }else if(downLoadProgressInt != progress){
                            rv.setTextViewText(R.id.download_notification_progress_text, Integer.toString(progress)+"%");
                            rv.setProgressBar(R.id.download_notification_progress_bar, 100, progress, false);
                            downLoadProgressInt = progress;
                        }
                        // The notification is re-posted on every message, about every 50 ms, even
                        // when the percentage did not change.
                        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        nm.notify(notificationId, progressNotification);
                        break;
                }
            }
        };
        final Handler downloadFinishHandler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                // msg.what is 1 after a successful download and 0 after a failed one; it picks the
                // finish notification's text and tap action.
                DebugUtil.error(TAG,"下载完成,切换安装");
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);
                String tickerText =  String.format(ScoreLangue.version_new_download_return, "com.renvitra".equals(getPackageName())?ScoreLangue.all_app_name:ScoreLangue.all_app_name_basket);
                Notification finishNotification = createDownloadFinishNotification(
                        file, tickerText, msg.what != 0);

                notificationManager.notify(notificationId, finishNotification);
                // Stopping the service here does not cut this handler short; the install screen is
                // still opened below.
                doStop();
                String fileStr = ScoreImage.ALBUM_PATH+"/"+ PACKAGE_FILE_NAME;
                File saveFile =new File(fileStr);
                // On failure the worker has already deleted the file, so the installer opens only
                // when a download left its file in place.
                if ( saveFile.exists()) {
                    DebugUtil.error(TAG, "调用打开安装包");
                    openFile(fileStr);
                }
            }
        };

        final DLNetworkRequest request = new DLNetworkRequest(urlString){

            @Override
            public void handleStream(URLConnection connection, InputStream inputStream) throws IOException {
                // getContentLength returns -1 when the server sends no length, and the request's
                // percentage then stays at -1.
                int total = connection.getContentLength();
                if(total<=0){
                    progressHandler.obtainMessage(2, -1,0).sendToTarget();
                }
                int count = 0;

                OutputStream outputStream = new FileOutputStream(file);
                try {

                    byte[] buffer = new byte[1024 * 10];
                    int size;
                    while ((size = inputStream.read(buffer)) > 0) {
                        count += size;
                        if(total > 0){
                            // The long cast keeps count * 100 from overflowing int for files over
                            // about 21 MB; for example, 5,120 of 20,480 bytes gives 25.
                            int per = (int) ((long) count * 100 / total);
                            setPer(per);
                        }
                        outputStream.write(buffer, 0, size);
                    }

                } finally {
                    outputStream.close();
                }
            }

        };


        // The poller reads the request's percentage from this other thread and posts it; it loops
        // until the worker calls doStop.
        final ShowNotiThread showNotiThread = new ShowNotiThread() {
            @Override
            public void run() {
                while (getFlag()) {
                    progressHandler.obtainMessage(2, request.getPer(),0).sendToTarget();
                    try {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Drops progress messages still queued once the loop has ended.
                progressHandler.removeMessages(2);
            }
        };
        showNotiThread.setPriority(Thread.MIN_PRIORITY);
        showNotiThread.start();


        Thread t = new Thread(new Runnable() {

            public void run() {
                // success becomes true only when perform returns normally; the finally block still
                // reports 0 for any exception.
                boolean success  = false;
                try {
                    OpenNetWork openNetWork = new OpenNetWork();
                    openNetWork.perform(request);
                    success = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed download removes the partial file.
                    file.delete();
                } finally {
                    // Runs on both paths, so the poller always stops and the finish handler always
                    // gets exactly one message.
                    showNotiThread.doStop();
                    downloadFinishHandler.sendEmptyMessage(success ? 1 : 0);
                }
            }
        });
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * Opens the package installer on a file URI; FLAG_ACTIVITY_NEW_TASK is required because the
     * activity is started from a Service context rather than an Activity.
     */
    private void openFile(String fileLocalStr){
        /* 使用Intent.ACTION_VIEW这个Action */
        Intent intent = new Intent(Intent.ACTION_VIEW);
        /* uri和type来指定要打开的资料 */
        intent.setDataAndType(Uri.parse("file://"+fileLocalStr), "application/vnd.android.package-archive");
        /* 设置Flag */
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        /* 并到新的Activity */
        startActivity(intent);
    }

    private Notification createDownloadProgressNotification(String contentText) {
        RemoteViews contentViews = new RemoteViews(getPackageName(), R.layout.sevenm_version_download);
        contentViews.setTextViewText(R.id.download_notification_title, contentText);
        contentViews.setTextViewText(R.id.download_notification_progress_text, "");
        contentViews.setProgressBar(R.id.download_notification_progress_bar, 100,0, true);
        // An empty intent, so tapping the progress notification opens no particular screen.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);

        Notification downloadNotification = new Notification();
        downloadNotification.icon = android.R.drawable.stat_sys_download;
        // FLAG_ONGOING_EVENT keeps the progress notification from being swiped away while the
        // download runs.
        downloadNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        downloadNotification.contentView = contentViews;
        downloadNotification.contentIntent = contentIntent;

        return downloadNotification;
    }

    /**
     * Title and content both use the same localized success or failure string. On success, tapping
     * opens the installer for the file; on failure, the tap intent is empty. FLAG_AUTO_CANCEL
     * removes the notification once tapped.
     */
    private Notification createDownloadFinishNotification(File file, String tickerText,
                                                          boolean success) {
        String title;
        String content = "";
        int icon = android.R.drawable.stat_sys_download_done;

        if(success){
            title =  ScoreLangue.version_download_success;
        }else{
            title  = ScoreLangue.version_download_fail;
        }

        if(success){
            content =  ScoreLangue.version_download_success;
        }else{
            content = ScoreLangue.version_download_fail;

        }

        Notification finishNotification = new Notification(icon, title, System.currentTimeMillis());
        finishNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        PendingIntent contentIntent;
        if (success) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
            finishNotification.setLatestEventInfo(getApplicationContext(), tickerText, content, contentIntent);
        } else {
            Intent intent = new Intent();

            contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
            finishNotification.setLatestEventInfo(getApplicationContext(), tickerText, content, contentIntent);
        }

        return finishNotification;
    }

    private void doStop() {
        stopSelf();
    }

    class OpenNetWork {

        public OpenNetWork(){
        }

        /**
         * Returns null when the response has no Content-Type header or the status is not 200.
         * Exceptions from connect, such as a timeout, propagate to the caller.
         */
        private HttpURLConnection getURLConnection(String urlString) throws MalformedURLException, IOException {

            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(ScoreStatic.CONNECT_TIMEOUT);
            conn.setReadTimeout(ScoreStatic.READ_TIMEOUT);
            conn.setRequestProperty("User-Agent", "");
            conn.setRequestProperty("Connection", "close");
            conn.setAllowUserInteraction(false);
            conn.connect();

            String type = conn.getHeaderField("Content-Type");
            if (type != null) {
                int responseCode = conn.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    conn = null;
                }
            } else {
                conn = null;
            }

            return conn;
        }

        /**
         * Tries up to three times while responseCode is still -1. A null connection fails the
         * instanceof test, so responseCode stays -1 and the loop retries. After three nulls it
         * throws an IOException reporting -1, while an exception from getURLConnection ends the
         * loop at once.
         */
        public void perform(DLNetworkRequest request)
                throws IOException {

            URLConnection ucon = null;
            int retryCounter = 0;
            int responseCode = -1;
            while (retryCounter < 3 && responseCode == -1) {



                ucon = getURLConnection(request.url);
                retryCounter++;

                try {
                    if (ucon instanceof HttpURLConnection) {
                        responseCode = ((HttpURLConnection) ucon).getResponseCode();
                    }
                } catch (Exception ex) {
                }
            }


            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP response code: " + responseCode);
            }

            // The input stream is closed in the finally block even when handleStream throws.
            InputStream inputStream = ucon.getInputStream();

            try {
                request.handleStream(ucon, inputStream);
            } finally {
                inputStream.close();
            }
        }
    }

    class ShowNotiThread extends Thread{

        /**
         * Set false by doStop from the worker thread and read by the run loop.
         */
        private boolean flag = true;

        public void doStop(){
            flag = false;
        }

        public boolean getFlag() {
            return flag;
        }
    }

    abstract class DLNetworkRequest {

        /**
         * -1 means no percentage yet; the progress handler shows it as an indeterminate bar.
         */
        private int per =-1;

        public DLNetworkRequest(String url){
            this.url = url;
        }

        /**
         * Read by OpenNetWork.perform to open the connection.
         */
        public String url;

        public int getPer() {
            return per;
        }

        public void setPer(int per) {
            this.per = per;
        }

        public abstract void handleStream(URLConnection connection, InputStream inputStream) throws IOException;

    }

}
