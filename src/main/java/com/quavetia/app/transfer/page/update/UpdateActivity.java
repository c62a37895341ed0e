/*
 * Shows a pending app release, downloads its APK on request, checks it and hands it to the system
 * installer. onCreate parses the release JSON that start passes in and fixes the download path.
 * startDownload streams chunks into that file on an IO thread and posts progress, failure and
 * completion messages to UpdateHandler. The handler updates the views on the main thread and, on
 * completion, compares the file's MD5 with the published value before calling installApk.
 */
package com.quavetia.app.transfer.page.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.AppPublishInfo;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.sheet.MessageDialogFragment;
import app.net.api.ApiClient;
import app.net.api.ResponseBodyToStreamFunction;
import app.transfer.update.listener.UpdateDismissListener;
import app.transfer.update.listener.UpdateErrorHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;
import androidx.appcompat.app.ActionBar;
import com.google.gson.Gson;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UpdateActivity extends AppCompatActivity {

    @BindView(R.id.tv_version_name)
    public TextView tvVersionName;

    @BindView(R.id.tv_update_info)
    public TextView tvUpdateInfo;

    @BindView(R.id.btn_download)
    public Button btnDownload;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.tv_update_text)
    public TextView tvUpdateText;

    public AppPublishInfo publishInfo;
    public String apkPath;
    /**
     * Holds the running download; the click binding starts a new one only when this is null or
     * disposed, so repeated taps never open a second writer on the same file.
     */
    public Disposable downloadDisposable = null;
    /**
     * Created during construction on the main thread, so its messages run on the main looper; this
     * is what lets the IO-thread download callbacks reach the views.
     */
    public UpdateHandler updateHandler = new UpdateHandler(this);

    public static final int STATE_IDLE = 0;

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity alive; a
     * message is dropped once the reference has been cleared.
     */
    public static class UpdateHandler extends Handler {
        public WeakReference<UpdateActivity> activityRef;

        public UpdateHandler(UpdateActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final UpdateActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 300: // 下载错误
                    activity.showToast("下载失败，请稍后再试！");
                    resetDownloadViews(activity);
                    break;
                case 100: // 设置下载进度
                    activity.btnDownload.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.tvUpdateText.setVisibility(View.VISIBLE);
                    int progress = (int) msg.obj;
                    activity.progressBar.setProgress(progress);
                    break;
                case 200:  // 检验并安装
                    File apkFile = new File(activity.apkPath);
                    String calculateMD5 = null;
                    if (apkFile.isFile()) {
                        byte[] buffer = new byte[1024];
                        try {
                            MessageDigest digest = MessageDigest.getInstance("MD5");
                            FileInputStream stream = new FileInputStream(apkFile);
                            int read;
                            // Reads in 1024-byte blocks and feeds only the bytes actually read, so
                            // a final partial block is hashed correctly.
                            while ((read = stream.read(buffer, 0, 1024)) != -1) {
                                digest.update(buffer, 0, read);
                            }
                            stream.close();
                            byte[] md5Bytes = digest.digest();
                            StringBuilder builder = new StringBuilder("");
                            if (md5Bytes != null && md5Bytes.length > 0) {
                                for (byte value : md5Bytes) {
                                    // Masking with 0xff maps the signed byte to 0–255, and
                                    // one-digit results get a leading zero, so byte 0x0a becomes
                                    // "0a" and the digest is 32 lowercase hex characters.
                                    String hex = Integer.toHexString(value & 0xff);
                                    if (hex.length() < 2) {
                                        builder.append(0);
                                    }
                                    builder.append(hex);
                                }
                                calculateMD5 = builder.toString();
                            }
                        } catch (Exception e) {
                            // A read or digest failure, like a missing file, leaves calculateMD5
                            // null and ends in the failure branch below.
                            e.printStackTrace();
                        }
                    }
                    // The comparison is case-sensitive, so the published checksum must be
                    // lowercase hex to match.
                    if (calculateMD5 != null && calculateMD5.equals(activity.publishInfo.getArchiveMd5())) {
                        installApk(activity, activity.apkPath);
                    } else {
                        activity.showToast("下载错误");
                        resetDownloadViews(activity);
                    }
                    break;
            }
        }
    }

    /**
     * Restores the idle layout, with the button shown and the progress hidden and zeroed, so the
     * user can tap download again after a failure.
     */
    public static void resetDownloadViews(UpdateActivity activity) {
        activity.btnDownload.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.tvUpdateText.setVisibility(View.GONE);
        activity.progressBar.setProgress(STATE_IDLE);
    }

    private static void installApk(final Activity activity, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Log.e("UpdateActivity", "apkPath is null.");
            return;
        }
        File file = new File(filePath);
        String packageName = activity.getPackageName();
        // The content URI comes from a FileProvider registered under the package name plus
        // ".fileprovider"; getUriForFile throws IllegalArgumentException when the file lies
        // outside that provider's configured paths.
        Uri apkUri = FileProvider.getUriForFile(activity, packageName + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // The read grant lets the package installer open the content URI, and NEW_TASK starts the
        // install screen in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Returns null without touching the file when the release has no URL, and the caller stores
     * that null. Opening the sink creates or truncates the APK file and throws
     * FileNotFoundException if it cannot be opened.
     */
    public final Disposable startDownload() throws FileNotFoundException {
        final String url = publishInfo.getArchiveUrl();
        if (TextUtils.isEmpty(url)) {
            showToast("无效的下载链接");
            return null;
        }

        final File file = new File(apkPath);
        final BufferedSink sink = Okio.buffer(Okio.sink(file));
        final long size = publishInfo.getArchiveSize();

        // Flushes buffered bytes before reporting completion so the MD5 check reads the whole
        // file.
        Action onComplete = new Action() {
            @Override
            public void run() throws Exception {
                sink.flush();
                Message msg = Message.obtain();
                msg.what = 200;
                msg.obj = file.getAbsolutePath();
                updateHandler.sendMessage(msg);
            }
        };

        // Subscribed on the IO scheduler with no observeOn, so every callback runs off the main
        // thread and reaches the UI only through updateHandler. doFinally closes the sink after
        // completion, error or disposal, and doOnComplete runs before it, so the flush happens
        // before the close.
        return ApiClient.Holder.INSTANCE.api
                .download(url)
                .flatMap(ResponseBodyToStreamFunction.INSTANCE)
                .subscribeOn(Schedulers.io())
                .doOnComplete(onComplete)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        sink.close();
                    }
                })
                .subscribe(new Consumer<byte[]>() {
                    private int downloaded = 0;

                    @Override
                    public void accept(byte[] bytes) throws Exception {
                        sink.write(bytes);
                        downloaded += bytes.length;
                        // Progress is the float share of the published archive size, truncated:
                        // 5,242,880 of 10,485,760 bytes gives 50.
                        int p = (int) (downloaded * 1.f / size * 100);
                        Message msg = Message.obtain();
                        msg.what = 100;
                        msg.obj = p;
                        updateHandler.sendMessage(msg);
                    }
                }, new UpdateErrorHandler(this));
    }

    @Override
    public void onBackPressed() {
        // publishInfo is null when the JSON extra failed to parse, and back then works normally.
        if (publishInfo != null && publishInfo.getPublishFlag() == 3) {
            // 强制更新，忽略返回键
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this, getWindow().getDecorView());

        Intent intent = getIntent();
        String jsonData = intent.getStringExtra("updateInfo");

        Gson serializer = new Gson();
        // Gson returns null for a null or empty string, so a missing extra ends in the error
        // dialog. That early return leaves apkPath unset and the text views blank.
        publishInfo = serializer.fromJson(jsonData, AppPublishInfo.class);
        if (publishInfo == null) {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance("更新信息有误", 0L);
            dialog.dismissListener = new UpdateDismissListener(this);
            dialog.show(getSupportFragmentManager(), "error");
            return;
        }

        File dir = getExternalFilesDir("app_archive");
        // The APK always goes to the same file in the app-specific external directory, so each
        // download overwrites the previous one.
        apkPath = new File(dir, "dt_update.apk").getAbsolutePath();
        Log.d("UpdateActivity", "onCreate 下载apk的路径 : " + apkPath);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        String verName = publishInfo.getVerName();
        tvVersionName.setText(String.format("版本号：%s", verName == null ? "" : verName));
        String verInfo = publishInfo.getVerInfo();
        tvUpdateInfo.setText(verInfo == null ? "" : verInfo);
    }

    /**
     * Passes the release as a JSON string under "updateInfo", the same key onCreate reads back.
     */
    public static void start(Context context, AppPublishInfo publishInfo) {
        Intent intent = new Intent(context, UpdateActivity.class);
        Gson serializer = new Gson();
        String data = serializer.toJson(publishInfo);
        intent.putExtra("updateInfo", data);
        context.startActivity(intent);
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued progress or completion messages so none is handled after the page is
        // gone.
        updateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (publishInfo != null && publishInfo.getPublishFlag() == 3) {
                // 强制更新，不关闭页面
                return true;
            }
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
