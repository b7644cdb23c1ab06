/*
 * Drives a test deployment of a Tinker patch package as a message state machine on a main-looper
 * Handler, keyed by msg.what. onCreate reads the "action" extra: 0 extracts a package bundled in
 * the assets (what 4), and 1 downloads one from "dwn_url" into deployDir (what 1). Both routes
 * then send what 2 with the package path, and arg1 records which route it came from. What 2 checks
 * and applies the patch on a background executor, then posts what 3, which swaps in the result
 * layout. Status text goes through showStatus, which posts what 0, so background and download
 * callbacks touch views only on the main thread.
 */
package com.uc.tinker.upgrade.laboratory;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.service.PatchResult;
import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.DownloadEnvironment;
import com.uc.browser.download.downloader.impl.DownloadTask;
import com.uc.tinker.upgrade.R;
import com.uc.tinker.upgrade.TinkerPatcher;
import com.uc.tinker.upgrade.support.AssetExtractor;
import com.uc.common.util.b.FileUtils;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;

public class TinkerUpgradeActivity extends Activity implements View.OnClickListener {

    static final String TAG = "Tinker." + TinkerUpgradeActivity.class.getSimpleName();

    /**
     * Every case runs on the main thread because the Handler is bound to the main Looper; codes
     * are 0 status, 1 download, 2 check and patch, 3 result, 4 asset extraction.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: { //更新状态信息
                    // obj must be a String; tipsView is assigned in onCreate before any message is
                    // sent.
                    tipsView.setText((String) msg.obj);
                    break;
                }
                case 1: { //下载升级包
                    String dwnUrl = (String) msg.obj;
                    TinkerLog.i(TAG, "handleDwnPkg, url:" + dwnUrl);

                    // The file name here must match the one rebuilt in onTaskSuccess, since only
                    // the path is passed on to the checker.
                    CreateTaskInfo info = new CreateTaskInfo(dwnUrl, deployDir, "deployment.apk");
                    info.existFileOperation = CreateTaskInfo.ExistFileOperation.REUSE;
                    DownloadTask task = new DownloadTask(info, new DownloadTask.TaskListener() {
                        @Override
                        public final void onReceiving(DownloadTask task) {
                            TinkerLog.i(TAG, "onDownloadTaskStarted.");
                            showStatus("dwn pkg start");
                        }


                        @Override
                        public final void onRetry(DownloadTask task, int retryTimes) {

                        }

                        @Override
                        public final void onFileExists(CreateTaskInfo info) {

                        }

                        @Override
                        public final void onHttpResponse(DownloadTask task) {

                        }

                        @Override
                        public final void onTaskSuccess(DownloadTask task) {
                            File pkgFile = new File(deployDir, "deployment.apk");

                            TinkerLog.i(TAG, "onDownloadTaskSuccess.");

                            showStatus("dwn pkg success");
                            // arg1 = 1 marks the downloaded source, so no fast flag file is
                            // created after a successful patch.
                            handler.sendMessage(handler.obtainMessage(2, 1, 0, pkgFile.getAbsolutePath()));
                        }

                        @Override
                        public final void onTaskFailed(DownloadTask task) {
                            TinkerLog.e(TAG, "onDownloadTaskFailed, errorCode:" + task.errCode + ", msg:" + task.errorMsg);
                            // Download failure skips checking and goes straight to the result
                            // screen, with the downloader's error code in arg1.
                            handler.sendMessage(handler.obtainMessage(3, task.errCode, 0, task.errorMsg));
                        }

                        @Override
                        public final void onProgress(DownloadTask task) {
                            long totalSize = task.getTotalSize();
                            long currSize = task.getWroteLength();
                            TinkerLog.i(TAG, "onDownloadTaskSpeedChanged, totalSize:" + totalSize + ", currSize:" + currSize);
                            // Progress is a fraction from 0 to 1; for example 512 of 2048 bytes
                            // prints 0.25. If totalSize is 0, float division yields NaN or
                            // Infinity rather than throwing.
                            showStatus("dwn pkg percent : " + String.valueOf( currSize / (float)totalSize));
                        }


                        @Override
                        public final void onTaskPaused(DownloadTask task) {

                        }


                        @Override
                        public final void onDataReceived(DownloadTask task) {

                        }
                    });
                    task.start();
                    break;
                }
                case 2: { //升级包是否有效（dwn下来的 or fast的）
                    final String pkgPath = (String) msg.obj;
                    // arg1 from the sender: 0 for the asset-extracted package (what 4), 1 for the
                    // downloaded one (what 1).
                    final int reqCode = msg.arg1; // 0 - fast ; 1 - dwn
                    // Checking and patching run off the main thread; every outcome returns to the
                    // UI only as what 0 or what 3 messages.
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            LabPatchChecker checker = new LabPatchChecker(TinkerUpgradeActivity.this);

                            // Any nonzero check code returns before patching and shows that code
                            // as the result; the finally below, which deletes the file, is not
                            // reached on this path.
                            final int checkRetCode = checker.checkPatchPackage(pkgPath);
                            if (checkRetCode != 0) {
                                TinkerLog.e(TAG, "patch from url, check pkg fail.");
                                showStatus("patch check pkg fail");

                                handler.sendMessage(handler.obtainMessage(3, checkRetCode, 0, "errno = " + checkRetCode + "\n" + "check package fail."));
                                return;
                            }

                            showStatus("patch check pkg ok");

                            // These defaults survive only when tryPatch returns false and the
                            // reporter still holds defaultErrno.
                            int errno = LabPatchReporter.defaultErrno;
                            String errMsg = "undefine";
                            boolean ret = false;
                            PatchResult patchResult = new PatchResult();
                            LabPatchReporter reporter = new LabPatchReporter();
                            try {
                                TinkerLog.i(TAG, "start patch from url...");
                                showStatus("start patch...");

                                //直接记录监听的结果
                                TinkerPatcher.getInstance().reportPatchResult(reporter);

                                // elapsedRealtime is monotonic, so the measured cost is unaffected
                                // by wall-clock changes; costTime is set only when tryPatch
                                // returns normally.
                                final long startCost = SystemClock.elapsedRealtime();
                                ret = TinkerPatcher.getInstance().getPatchResultHandler().tryPatch(TinkerUpgradeActivity.this, pkgPath, patchResult);
                                patchResult.costTime = SystemClock.elapsedRealtime() - startCost;
                            } catch (Throwable e) {
                                errno = -1000;
                                errMsg = "patch result exception:" + e.toString();
                                TinkerLog.printErrStackTrace(TAG, e, "patch from url exception ");
                            } finally {
                                // Runs whether tryPatch succeeded, failed or threw: the patcher is
                                // detached and the package file is removed in each case.
                                TinkerPatcher.getInstance().detach();
                                FileUtils.deleteRecursively(new File(pkgPath));
                            }

                            // An exception leaves ret false, so the else branch can still replace
                            // -1000 with the reporter's errno if the reporter recorded one.
                            if (ret) {
                                errno = 0;
                                errMsg = "patch success, cost:" + patchResult.costTime;

                                // Only the asset source (reqCode 0) creates the flag file in the
                                // app data directory; failing to create it is logged and does not
                                // change errno.
                                if (reqCode == 0) {
                                    try {
                                        File flag = new File(getApplicationInfo().dataDir, "5a30eabb5c25209920c7bb60972e5a87");
                                        flag.createNewFile();
                                    } catch (Exception e) {
                                        TinkerLog.printErrStackTrace(TAG, e, "create deploy fast flag file exception");
                                    }
                                }
                            } else {
                                if (LabPatchReporter.defaultErrno != reporter.errno) {
                                    errno = reporter.errno;
                                    errMsg = reporter.errMsg;
                                }
                            }

                            TinkerLog.i(TAG, "deploy finish, errno = " + errno + ", msg:" + errMsg);

                            // Every path past the check ends here, with errno in arg1 deciding
                            // success or failure on the result screen.
                            handler.sendMessage(handler.obtainMessage(3, errno, 0, "errno = " + errno + "\n" + errMsg));
                        }
                    });

                    break;
                }
                case 3: { //展示部署结果
                    int errno = msg.arg1;
                    String resultMsg = (String) msg.obj;

                    // Replaces the whole layout, so the cancel button and tipsView from onCreate
                    // are no longer on screen.
                    setContentView(R.layout.upgrade_result);

                    findViewById(R.id.result_finish_button).setOnClickListener(TinkerUpgradeActivity.this);

                    TextView resultTv = findViewById(R.id.deploy_result_textView);
                    // Only errno 0 shows 成功 (success); any other value, including negatives such
                    // as -300 or -1000, shows 失败 (failure).
                    if (errno == 0) {
                        resultTv.setText("成功");
                    } else {
                        resultTv.setText("失败");
                    }

                    TextView msgTv = findViewById(R.id.deploy_info_textView);
                    msgTv.setText(resultMsg);

                    break;
                }
                case 4: { //imp: fast-deploy模拟解压
                    // The asset is copied into the app's external files directory, and that copy
                    // is what gets checked and patched.
                    File extractFile = new File(getExternalFilesDir(null), "86e2f54411c3c69566bf3897fb900ead.temp");
                    try {
                        AssetExtractor.extractAsset(TinkerUpgradeActivity.this, "31d4541b8e926a24f0c9b835b68cfdf3.temp", extractFile);
                    } catch (Exception e) {
                        showStatus("extract fast pkg exception. msg:" + e.getMessage());
                        // Extraction failure only updates the status line; no result screen is
                        // shown and the flow stops here.
                        return;
                    }

                    if (!extractFile.exists()) {
                        showStatus("extract, but no found fast pkg exist. deploy fail.");
                        return;
                    }

                    showStatus("extract success.");
                    // arg1 = 0 marks the asset source, which enables the flag file on success.
                    handler.sendMessage(handler.obtainMessage(2, 0, 0, extractFile.getAbsolutePath()));
                    break;
                }
                default: {
                    TinkerLog.e(TAG, "unknown msg.what = " + msg.what);
                    break;
                }
            }
        }
    };
    private TextView tipsView;
    String deployDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tinker_upgrade);

        findViewById(R.id.cancel_button).setOnClickListener(this);
        tipsView = findViewById(R.id.update_tips);

        // Set before any message is posted, so the download case always sees a non-null directory.
        deployDir = getFilesDir() + File.separator + "deploy_test_dwn";

        TinkerLog.i(TAG, "onCreate.");

        // A missing extra yields -1, which falls to the else branch and finishes the activity.
        int action = getIntent().getIntExtra("action", -1);
        if (action == 0) { //fast pkg来源
            TinkerLog.i(TAG, "upgrade action fast");
            handler.sendMessage(handler.obtainMessage(4));
        } else if (1 == action) { //dwn url
            TinkerLog.i(TAG, "upgrade action url");

            // The downloader environment is initialised only on the URL route, before the download
            // message runs on a later looper turn.
            DownloadEnvironment.init(this);

            String url = getIntent().getStringExtra("dwn_url");
            if (TextUtils.isEmpty(url)) {
                TinkerLog.e(TAG, "dwn_url is empty.");
                // A null or empty URL skips downloading and shows the result screen with errno
                // -300.
                handler.sendMessage(handler.obtainMessage(3, -300, 0, "download url is empty."));
                return;
            }

            handler.sendMessage(handler.obtainMessage(1, url));
        } else {
            TinkerLog.e(TAG, "unknown action:" + action);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel finishes the activity and kills the whole process, which also stops any download
        // or patch in progress; the result button only finishes.
        if (view.getId() == R.id.cancel_button) {
            TinkerLog.i(TAG, "cancel deploy from url test");
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (view.getId() == R.id.result_finish_button) {
            TinkerLog.i(TAG, "finish deploy from url");
            finish();
        }
    }

    /**
     * Safe to call from any thread because it only posts a what-0 message to the main-looper
     * handler.
     */
    final void showStatus(final String status) {
        handler.sendMessage(handler.obtainMessage(0, status));
    }
}
