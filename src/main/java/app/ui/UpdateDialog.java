/*
 * A non-cancelable dialog that offers an app update, showing the version and description it was
 * given. While setting up its views it deletes an earlier download from external storage and picks
 * an internal target file. Pressing update swaps the button row for a progress bar and starts a
 * background thread that streams apkUrl into that file. That thread posts progress to the UI
 * thread and then either dismisses the dialog or restores the buttons after a failure.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.ToastHelper;

import com.sc.clean.onetouch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 软更新弹出窗体。
 */
public class UpdateDialog extends Dialog {

    public String versionName;  // 新版本名
    public String description;  // 更新的说明
    public String noUpdateFlag; // 是否显示'暂不更新'按钮
    public String apkUrl;       // 下载的apk文件地址

    /**
     * Used to post updates to the UI thread from the download thread and to find the app's
     * internal files directory.
     */
    public Activity activity;
    /**
     * Set in initViews only when external storage is mounted; otherwise it stays null.
     */
    public File apkFile = null;


    public TextView btnUpdate;
    public TextView btnNoUpdate;
    public TextView tvUpdateMsg;
    public ProgressBar progressBar;
    public LinearLayout llButton;      // 按钮区域

    public String statusText;
    public Window window;

    /**
     * Stored by setClickCallback; no code in this class calls it.
     */
    public UpdateDialog.ClickCallback clickCallback;


    public interface ClickCallback {
        void onClick(View view);
    }

    public void setClickCallback(UpdateDialog.ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * 软件更新弹出窗体。
     *
     * @param context      上下文
     * @param versionName  新版本名
     * @param description  更新的说明
     * @param aApkUrl       下载的apk文件地址
     * @param aNoUpdateFlag 为"false"时显示'暂不更新'按钮
     */
    public UpdateDialog(Activity context,
                        String versionName, String description,
                        String aApkUrl, String aNoUpdateFlag) {
        // The dialog's appearance comes from the UpdateDialog theme style.
        super(context, R.style.UpdateDialog);
        activity = context;
        this.versionName = versionName;
        this.description = description;
        this.noUpdateFlag = aNoUpdateFlag;

        this.apkUrl = aApkUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_version);
        // The back key and outside touches cannot close the dialog. In this class it closes only
        // through the no-update button or a finished download.
        setCancelable(false);

        // A transparent window background lets the layout draw its own shape, with no default
        // frame around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.initViews();
    }

    private void initViews() {

        btnUpdate = this.findViewById(R.id.bt_update);
        btnNoUpdate = this.findViewById(R.id.bt_noupdate);

        TextView tvVersion = this.findViewById(R.id.tv_new_version);
        TextView tvDescription = this.findViewById(R.id.tv_new_description);
        tvUpdateMsg = this.findViewById(R.id.tv_updatedialog_msg);
        progressBar = this.findViewById(R.id.number_progress_bar);
        llButton = findViewById(R.id.ll_button);
        // The version text gets a "V" prefix, so "2.1" is shown as "V2.1".
        tvVersion.setText("V" + versionName);
        tvDescription.setText(description);
        btnNoUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UpdateDialog.this.dismiss();
            }
        });

        // Takes the text after the last slash as the old file name, so a URL ending in
        // "/dl/app-2.1.apk" gives "app-2.1.apk". If there is no slash, the index is -1 and the
        // whole URL is used.
        int index = apkUrl.lastIndexOf("/");
        String oldName = apkUrl.substring(index+1, apkUrl.length());

        // The old file is looked up under the nt folder on external storage. deleteFile also
        // removes it if it is a directory.
        File oldFile = new File(android.os.Environment
                .getExternalStorageDirectory() + "/" + "nt/" + oldName);
        deleteFile(oldFile);

        // Only the state of external storage is checked here, although the target path is inside
        // the app's internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 安装包路径指定为应用内部files目录下的nt/nt.apk
            String newPath = activity.getFilesDir().getAbsolutePath()
                    + "/" + "nt/" + "nt.apk";
            apkFile = new File(newPath);
        } else {
            ToastHelper.show("SDCard不存在或者写保护");
        }

        // The no-update button is shown only for the exact, case-sensitive text "false". A null
        // flag or any other value hides it.
        if ("false".equals(noUpdateFlag)) {
            btnNoUpdate.setVisibility(View.VISIBLE);
        } else {
            btnNoUpdate.setVisibility(View.GONE);
        }

        // 开始下载
        btnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastHelper.show("开始下载");
                // The static accessors return the same views as the fields; the button row is
                // hidden so the download cannot be started twice.
                getProgressBar(UpdateDialog.this).setVisibility(View.VISIBLE);
                getButtonLayout(UpdateDialog.this).setVisibility(View.GONE);
                startDownload();
            }
        });
    }

    /**
     * Runs on a new thread because OkHttp's execute() blocks. All view changes are posted back
     * through activity.runOnUiThread.
     */
    public void startDownload() {
        // 子线程下载 apkUrl 到 apkFile，进度条按已下载字节的百分比前进
        new Thread(() -> {
            // A new client is made for each download. Try-with-resources closes the response on
            // both success and failure.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute()) {
                // A non-2xx status is turned into an exception, so it takes the same failure path
                // as a network error.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                // contentLength() is -1 when the server sends no length. The bar then stays at 0
                // until it jumps to 100 at the end.
                long total = response.body().contentLength();
                // Creates the nt folder inside the files directory before the output stream opens
                // the file.
                apkFile.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // The product is a long, so large files do not overflow. For example, 8192
                        // bytes done of 200000 gives 819200 / 200000 = 4 percent.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // percent is a new local on each pass, so each posted runnable keeps its
                        // own value; one runnable is posted per chunk read.
                        activity.runOnUiThread(() -> progressBar.setProgress(percent));
                    }
                }
                // This runs after the inner try has closed both streams, so the file is fully
                // written before the dialog is dismissed.
                activity.runOnUiThread(() -> {
                    progressBar.setProgress(100);
                    ToastHelper.show("下载完成");
                    dismiss();
                });
            } catch (Exception e) {
                // 失败时恢复按钮，可重试或（非强制更新时）暂不更新
                activity.runOnUiThread(() -> {
                    tvUpdateMsg.setText("下载失败，请重试");
                    progressBar.setVisibility(View.GONE);
                    llButton.setVisibility(View.VISIBLE);
                    ToastHelper.show("下载失败");
                });
            }
        }).start();
    }

    /**
     * 删除文件
     *
     * @param file 待删除的文件
     */
    public void deleteFile(File file) {
        // Removes the target at any depth. A missing path is neither a file nor a directory, so
        // nothing happens; results of delete() are ignored.
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles() returns null on an I/O error; in that case, as with an empty folder, a
            // direct delete is tried.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            // Children are removed first because a directory can be deleted only when it is empty.
            for (File childFile : childFiles) {
                deleteFile(childFile);
            }
            file.delete();
        }
    }

    /**
     * Used by the update button's click listener to reach the progress bar.
     */
    public static ProgressBar getProgressBar(UpdateDialog updateDialog) {
        return updateDialog.progressBar;
    }


    public static LinearLayout getButtonLayout(UpdateDialog updateDialog) {
        return updateDialog.llButton;
    }
}
