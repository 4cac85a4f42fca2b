/*
 * Runs the same script-list download as a JobIntentService job. onHandleWork resolves downloadDir
 * once, and fetchScriptList requests the list from SCRIPT_LIST_URL and then loops until
 * queueFinished is true. That flag is set by handleResult on an unusable reply, by downloadScripts
 * on an empty list, and otherwise by the queue's queueEnd callback. Completed files are renamed to
 * their script names inside downloadDir, and one script name also triggers
 * PermissionHelper.notifyChange.
 */
package com.test.rommatch.service;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.test.rommatch.bean.PermissionDownloadDto;
import com.test.rommatch.util.RequestUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import unnamed.ActivityLauncher;
import unnamed.PathResolver;
import unnamed.PermissionHelper;
import unnamed.StringDecoder;

public class PermissionDownloadServiceApi26 extends JobIntentService {
    public static final String ACTION_START_DOWNLOAD = StringDecoder.decode("");
    public static final String ACTION_FETCH_SCRIPTS = StringDecoder.decode("");
    public static final String EXTRA_URL = StringDecoder.decode("");
    public static final String EXTRA_TITLE = StringDecoder.decode("");
    public static final String SCRIPT_LIST_URL = StringDecoder.decode("");
    /**
     * Computed once per class load from a random UUID's hash, so the value differs between process
     * runs.
     */
    public static final int JOB_ID = UUID.randomUUID().hashCode();

    public String downloadDir;
    /**
     * Written from the request and download callback threads and read by the looping worker
     * thread; volatile makes those writes visible to the loop.
     */
    public volatile boolean queueFinished;

    @Override
    public boolean isStopped() {
        return super.isStopped();
    }

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StringDecoder.decode("");
        StringDecoder.decode("");
        // When the job is stopped, the worker thread running onHandleWork is interrupted.
        setInterruptIfStopped(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Set on the first job handled by this instance and reused by later jobs and the rename
        // callbacks.
        if (downloadDir == null) {
            downloadDir = PathResolver.resolve(ActivityLauncher.getInstance().getScriptPath());
        }
        if (intent != null) {
            String action = intent.getAction();
            // The start action leads to fetchScriptList; the other action leads to
            // handleDownloadAction.
            if (ACTION_START_DOWNLOAD.equals(action)) {
                String title = intent.getStringExtra(EXTRA_TITLE);
                String url = intent.getStringExtra(EXTRA_URL);
                fetchScriptList(title, url);

            } else if (ACTION_FETCH_SCRIPTS.equals(action)) {
                String title = intent.getStringExtra(EXTRA_TITLE);
                String url = intent.getStringExtra(EXTRA_URL);
                handleDownloadAction(title, url);
            }
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onStopCurrentWork() {
        return super.onStopCurrentWork();
    }

    public final void handleDownloadAction(String title, String url) {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    public final void fetchScriptList(String title, String url) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The callback runs handleResult, which either sets queueFinished or starts the download
        // queue whose queueEnd sets it later.
        RequestUtil.request(
                SCRIPT_LIST_URL,
                PermissionDownloadDto.class,
                null,
                result -> handleResult(result));
        // Keeps the work running until the download queue has finished
        while (!queueFinished) {
        }
    }

    private void handleResult(Optional result) {
        // An empty Optional becomes null and takes the early-exit branch below.
        PermissionDownloadDto dto = (PermissionDownloadDto) result.orElse(null);
        if (dto == null || dto.isFailure() ||
                dto.getData() == null ||
                dto.getData().getScriptList() == null) {
            // Releases the loop in fetchScriptList when there is nothing to download.
            queueFinished = true;
            return;
        }
        List<PermissionDownloadDto.PermissionInfo> list = dto.getData().getScriptList();
        downloadScripts(list);
    }

    public void downloadScripts(List<PermissionDownloadDto.PermissionInfo> list) {
        if (list.isEmpty()) {
            // Same release for an empty script list, since no queue will start and no queueEnd
            // will come.
            queueFinished = true;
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
            // expected prefix, are not bound; the script name becomes the tag used later for
            // renaming.
            if (!TextUtils.isEmpty(info.getScriptFile()) && info.getScriptFile().toLowerCase().startsWith(StringDecoder.decode(""))) {
                builder.bind(info.getScriptFile()).setTag(info.getScriptName());
            }
        }
        builder.setListener(new DownloadContextListener() {
            @Override
            public void queueEnd(@NonNull DownloadContext context) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                // Called once after all bound tasks have ended, which lets onHandleWork return.
                queueFinished = true;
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
                if (cause == EndCause.COMPLETED && task.getFile() != null) {
                    // Each finished download is renamed to its script name inside the download directory
                    File target = new File(downloadDir, task.getTag().toString());
                    // A tag such as "../x" resolves outside downloadDir, so the check fails and
                    // the file keeps its downloaded name.
                    if (isWithinDir(new File(downloadDir), target)) {
                        task.getFile().renameTo(target);
                    }
                    // An exact match on one particular script name makes
                    // PermissionHelper.notifyChange run for the script path.
                    if (TextUtils.equals(task.getTag().toString(), StringDecoder.decode(""))) {
                        PermissionHelper.notifyChange(ActivityLauncher.getInstance().getScriptPath());
                    }
                }
            }
        });
    }

    /**
     * Canonical paths are compared with a trailing separator added to the base, so with base
     * "/a/b" the file "/a/bc/x" is rejected. An IOException gives false.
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
