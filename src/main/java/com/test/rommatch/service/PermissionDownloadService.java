/*
 * Background service that, when started with the start-download action, asks RequestUtil for a
 * script list at SCRIPT_LIST_URL and downloads the accepted entries in parallel into a directory
 * resolved from the launcher's script path. launchDownload checks a permission and sends the
 * intent, and onHandleIntent resolves downloadDir once and calls fetchScriptList. Its callback
 * handleResult checks the reply and passes the list to downloadScripts. A completed file is
 * renamed to its script name when that name stays inside downloadDir, and one script name also
 * triggers PermissionHelper.notifyChange. On Android 8 and later the service keeps a foreground
 * notification while alive.
 */
package com.test.rommatch.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.test.rommatch.R;
import com.test.rommatch.bean.PermissionDownloadDto;
import com.test.rommatch.util.RequestUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Optional;

import unnamed.ActivityLauncher;
import unnamed.PathResolver;
import unnamed.PermissionHelper;
import unnamed.StringDecoder;

public class PermissionDownloadService extends IntentService {
    /**
     * Action and extra keys shared by launchDownload and onHandleIntent; the action string picks
     * which handler runs.
     */
    public static final String ACTION_START_DOWNLOAD = StringDecoder.decode("");
    public static final String ACTION_FETCH_SCRIPTS = StringDecoder.decode("");
    public static final String EXTRA_URL = StringDecoder.decode("");
    public static final String EXTRA_TITLE = StringDecoder.decode("");
    public static final String SCRIPT_LIST_URL = StringDecoder.decode("");

    /**
     * Set on the first handled intent and reused after that; downloadScripts and the rename
     * callbacks read it, so it must be set before any download starts.
     */
    public String downloadDir;

    public PermissionDownloadService() {
        super(StringDecoder.decode(""));
    }

    public static void launchDownload(Context context, String title, String url) {
        // Nothing is sent unless PermissionHelper reports the permission granted; title and url
        // travel as intent extras.
        if (PermissionHelper.checkPermission(StringDecoder.decode(""), context)) {
            Intent intent = new Intent(context, PermissionDownloadService.class);
            intent.setAction(ACTION_START_DOWNLOAD);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_URL, url);
            // startService can throw, for example IllegalStateException when the app is in the
            // background on Android 8 and later; the error is printed and the request is dropped.
            try {
                context.startService(intent);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        // Enters the foreground before the base setup; onStartCommand repeats this with the same
        // id, which updates the one notification rather than adding another.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startForeground(15000, createForegroundNotification());
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification as the service ends.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // IntentService handles intents one at a time on its worker thread, so this lazy set
        // happens once per service instance.
        if(downloadDir == null){
            downloadDir = PathResolver.resolve(ActivityLauncher.getInstance().getScriptPath());
        }
        if(intent != null){
            String action = intent.getAction();
            // The start action leads to fetchScriptList; the other action leads to
            // handleDownloadAction.
            if(ACTION_START_DOWNLOAD.equals(action)){
                String title = intent.getStringExtra(EXTRA_TITLE);
                String url = intent.getStringExtra(EXTRA_URL);
                fetchScriptList(title, url);

            } else if(ACTION_FETCH_SCRIPTS.equals(action)){
                String title = intent.getStringExtra(EXTRA_TITLE);
                String url = intent.getStringExtra(EXTRA_URL);
                handleDownloadAction(title, url);
            }
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startForeground(15000, createForegroundNotification());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final Notification createForegroundNotification() {
        // The channel uses low importance and is named after the app; creating a channel with an
        // existing id again leaves the existing one in place, so repeated calls are harmless.
        NotificationManager manager = (NotificationManager) getSystemService(StringDecoder.decode(""));
        NotificationChannel channel = new NotificationChannel(StringDecoder.decode(""), getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW);
        manager.createNotificationChannel(channel);
        return new Notification.Builder(getApplicationContext(), StringDecoder.decode("")).build();
    }

    public final void handleDownloadAction(String title, String url) {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    public final void fetchScriptList(String title, String url) {
        // The reply is parsed into PermissionDownloadDto and delivered as an Optional to
        // handleResult.
        RequestUtil.request(
                SCRIPT_LIST_URL,
                PermissionDownloadDto.class,
                null,
                result -> handleResult(result));
    }

    private void handleResult(Optional result){
        // An empty Optional becomes null and is dropped like a failed reply, a reply without data,
        // or one without a script list.
        PermissionDownloadDto dto = (PermissionDownloadDto) result.orElse(null);
        if(dto == null || dto.isFailure() ||
                dto.getData() == null ||
                dto.getData().getScriptList() == null){
            return;
        }
        List<PermissionDownloadDto.PermissionInfo> list = dto.getData().getScriptList();
        downloadScripts(list);
    }

    public void downloadScripts(List<PermissionDownloadDto.PermissionInfo> list) {
        // With an empty list no directory is made and no queue is started.
        if(list.isEmpty()){
            return;
        }
        StringDecoder.decode("");
        final String dirPath = StringDecoder.decode("") + downloadDir;
        // The folder is made before the parallel downloads: each one makes it when it is missing, and those that
        // lose the race to make it end with an error ("Create parent folder failed!").
        File dir = new File(downloadDir);
        dir.mkdirs();
        // All tasks share downloadDir as parent, and progress callbacks come at most every 150 ms.
        DownloadContext.Builder builder = new DownloadContext.QueueSet()
                .setParentPathFile(dir)
                .setMinIntervalMillisCallbackProcess(150)
                .commit();
        for (PermissionDownloadDto.PermissionInfo info : list) {
            // Entries with an empty script file, or whose lowercased file does not start with the
            // expected prefix, are skipped.
            if(!TextUtils.isEmpty(info.getScriptFile()) && info.getScriptFile().toLowerCase().startsWith(StringDecoder.decode(""))) {
                // The script name is kept as the tag because the completion callback uses it as
                // the final file name.
                builder.bind(info.getScriptFile()).setTag(info.getScriptName());
            }
        }
        // This listener gets taskEnd for each task with the count still running, then queueEnd
        // once the whole queue is done.
        builder.setListener(new DownloadContextListener() {
            @Override
            public void queueEnd(@NonNull DownloadContext context) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void taskEnd(@NonNull DownloadContext context, @NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, int remainCount) {
                StringDecoder.decode("");
                String tips = StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + task.getFilename();
            }
        });
        DownloadContext queue = builder.build();
        // All bound tasks start at once, and this listener sees each task end on its own.
        queue.startOnParallel(new DownloadListener2() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                // Only completed tasks with a file are renamed; failed or canceled ones are left
                // as they are.
                if(cause == EndCause.COMPLETED && task.getFile() != null){
                    // Each finished download is renamed to its script name inside the download directory
                    File target = new File(downloadDir, task.getTag().toString());
                    // A tag such as "../x" resolves outside downloadDir, so the check fails and
                    // the file keeps its downloaded name.
                    if(isWithinDir(new File(downloadDir), target)){
                        task.getFile().renameTo(target);
                    }
                    // An exact match on one particular script name makes
                    // PermissionHelper.notifyChange run for the script path.
                    if(TextUtils.equals(task.getTag().toString(), StringDecoder.decode(""))){
                        PermissionHelper.notifyChange(ActivityLauncher.getInstance().getScriptPath());
                    }
                }
            }
        });
    }

    /**
     * Compares canonical paths with a trailing separator added to the base, so with base "/a/b"
     * the file "/a/bc/x" fails the "/a/b/" prefix test while "/a/b/x" passes. If either path
     * cannot be resolved, the result is false.
     */
    private static boolean isWithinDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
