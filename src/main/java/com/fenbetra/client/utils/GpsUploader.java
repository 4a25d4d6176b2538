/*
 * Uploads GPS track CSV files, grouped by order, to the track endpoint. The live file for the
 * current order sits at baseDir plus the order code plus .csv, and archiveCurrentFile copies it
 * into the order's directory under a timestamped name. uploadNext then sends a directory's files
 * one after another by chaining callbacks, and deletes each file the server accepts. Uploads run
 * on a shared pool of five threads. The static cache list, failure flag and retry counter are
 * shared by every upload in progress.
 */
package com.fenbetra.client.utils;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.bean.data.UploadGpsVO;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.location.LocationHelper;
import com.fenbetra.client.service.CollectBDService;
import app.http.HttpClient;
import app.http.HttpResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GpsUploader {

    private static ExecutorService uploadExecutor = Executors.newFixedThreadPool(5);

    /**
     * uploadNext shrinks this same list as it goes, so after an upload it no longer matches the
     * directory until the directory is scanned again.
     */
    private static List<File> cachedFiles = null;
    /**
     * Set by any failed file in a chain and read when the chain ends; callers reset it before
     * starting a chain.
     */
    private static boolean hasUploadFailure = false;

    //归档当前文件
    public static void archiveCurrentFile() {
        File file = new File(getCurrentFilePath());
        if (file.exists()) {
            // The millisecond timestamp keeps each archive distinct, so archiving the same order
            // again does not overwrite earlier files.
            String toPath = CollectBDService.baseDir + File.separator + getOrderCode() + File.separator + getOrderCode()+"_"+System.currentTimeMillis() + ".csv";
            // The live file is deleted after the copy, so the same points are not archived twice.
            FileUtil.copyFile(file.getAbsolutePath(), toPath);

            //delete the old file
            file.delete();
        }
    }

    private static String getCurrentFilePath() {
        return CollectBDService.baseDir + getOrderCode() + ".csv";
    }

    private static List<File> getCachedFiles() {
            // Returns the existing list unless it is null; archiveAndUpload nulls it first so that
            // this call scans the order directory again.
            cachedFiles = loadFileList(false);
        return cachedFiles;
    }

    public static String getOrderCode() {
        // Returns an empty string when no order code is stored.
        return SharedPrefsUtils.getString(FenbeTraApplication.getInstance(), "start_order", "order_code", "");
    }

    private static String getOrderDir() {
        return CollectBDService.baseDir + getOrderCode();
    }

    public static void submitUpload(File file, boolean isLast, String customId, String mobile, UploadCallback callback) {
        uploadExecutor.submit(new GpsUploadTask(file, callback, customId, isLast, mobile));
    }

    public static void uploadFile(final File file, final boolean isLast, final String customId, final String mobile, final UploadCallback callback) {
        uploadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // A null file fails at once, without a request.
                if (file == null) {
                    callback.onFailure("gps文件为空");
                    return;
                }
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("locUploadTime", "" + System.currentTimeMillis());
                params.put("customId", customId);
                // 1 marks the last file of the chain, as chosen by uploadNext.
                params.put("isEnd", isLast == true ? 1 : 0);
                params.put("mobile", mobile);

                HttpClient.getInstance().uploadAsync(1, ApiUrls.trackAddUrl, "cfile", file, params, UploadGpsVO.class, new HttpClient.ResultCallback() {
                    @Override
                    public void onSuccess(int code, HttpResponse response) {

                        UploadGpsVO vo = (UploadGpsVO) response.getData();
                        // Status 0 is a failure and keeps the file; any other status deletes the
                        // file and counts as success, and status 1 is also logged. An HTTP failure
                        // keeps the file too.
                        if (vo.getStatus() == 0) {
                            callback.onFailure("上传失败");
                        }else{
                            if(vo.getStatus()==1){
                                LogUtil.logError("OKC", "上传文件成功1");
                            }
                            file.delete();
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int code,HttpResponse response) {
                        callback.onFailure("上传失败");
                    }
                });
            }
        });

    }

    public static List<File> loadFileList(boolean needUpdate) {
        // needUpdate forces a new scan; a missing directory leaves an empty list, which is cached
        // like any other, and File.listFiles gives no guaranteed order.
        if (cachedFiles != null && !needUpdate) {
            return cachedFiles;
        }
        cachedFiles = new ArrayList<File>();
        //扫描指定目录
        File file = new File(getOrderDir());
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            cachedFiles.addAll(Arrays.asList(files));
        }
        return cachedFiles;
    }

    /**
     * Shared by every GpsUploadTask, it counts failures in a row and is reset on success or after
     * the third failure, so each file gets at most three attempts.
     */
    static int uploadRetryCount = 0;//连续失败次数，达到3次后放弃

    public static void uploadAllOrders(String customId, String mobile) {
        //开开线程来一个个上传，每次都传送第一条记录
        new Thread(new Runnable() {
            @Override
            public void run() {
                File baseDir = new File(CollectBDService.baseDir);
                if (!baseDir.exists()) {
                    return;
                }

                // A plain file at baseDir is deleted only when LocationHelper reports no order
                // starting; in either case nothing is uploaded.
                if (!baseDir.isDirectory()) {
                    //[baseDir]居然是个文件
                    //如果当前不是订单状态
                    if (!LocationHelper.getInstance().isOrderStarting()) {
                        baseDir.delete();
                    }
                    return;
                }

                File[] orderDirs = baseDir.listFiles();
                // An empty base directory ends the run. Otherwise, stray files and empty order
                // directories are deleted first and the directory is listed again, so the loop
                // sees only order directories that hold files.
                if (orderDirs.length == 0) {
                    return;
                }

                //先删除其他无用文件，以免影响后续遍历
                deleteInvalidFiles(orderDirs);

                //now,轮询处理所有的订单
                for (File orderDir : baseDir.listFiles()) {
                    String name = new String(orderDir.getName());

                    if (orderDir.isDirectory()) {
                        File[] files = orderDir.listFiles();

                        List<File> fileList = new ArrayList<File>();
                        for (File file : files) {
                            fileList.add(file);
                        }

                        // uploadNext returns as soon as the first file is submitted, so this loop
                        // does not wait, and the chains for several orders run on the pool at the
                        // same time; their results go to a callback that ignores them.
                        hasUploadFailure = false;
                        uploadNext(fileList, customId, mobile, new UploadCallback() {

                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure(String reason) {
                            }
                        });
                    }

                }

            }
        }).start();

    }

    public static void archiveAndUpload(String customId, String mobile, final UploadCallback callback) {
        try {
            // Clearing the cache makes getCachedFiles scan again after archiving, so the file just
            // archived is included.
            cachedFiles = null;
            hasUploadFailure = false;
            //第一步: 归档当前csv文件
            archiveCurrentFile();

            uploadCachedFiles(customId, mobile, callback);

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from archiving or scanning become a failure callback; upload failures
            // arrive through uploadNext instead.
            callback.onFailure("上传异常");
        }

    }

    private static void uploadCachedFiles(String customId, String mobile, final UploadCallback callback) {
        uploadNext(getCachedFiles(), customId, mobile, callback);
    }

    //上传列表里的文件，上传完之后删除上传成功的那个文件。
    private static void uploadNext(final List<File> files, final String customId, final String mobile, final UploadCallback callback) {
        // Always takes the head of the list and removes it on success or failure, so the list
        // shrinks by one per step and the recursion ends. For three files, the isEnd values sent
        // are 0, 0, 1.
        if (files.size() > 0) {
            //每上传完一个就从列表中移除一个
            final File file = files.get(0);
            uploadFile(file, files.size() == 1 ? true : false, customId, mobile, new UploadCallback() {
                @Override
                public void onSuccess() {
                    files.remove(file);
                    uploadNext(files, customId, mobile, callback);
                }

                @Override
                public void onFailure(String reason) {
                    hasUploadFailure = true;
                    files.remove(file);
                    uploadNext(files, customId, mobile, callback);
                }
            });

        } else {
            // A list that starts empty reports success unless the flag was already set.
            if (hasUploadFailure) {
                callback.onFailure("有文件上传失败");
            } else {
                callback.onSuccess();
            }
        }
    }

    private static void deleteInvalidFiles(File[] files) {

        for (File orderDir : files) {
            //验证文件是否合法，如果不合法就删除
            if (!orderDir.isDirectory()) {
                //我们要的不是文件，是文件夹
                orderDir.delete();

            } else {
                //如果是空文件夹也没有用
                if (orderDir.listFiles().length == 0) {
                    orderDir.delete();
                }
            }
        }
    }

    /**
     * Receives one call per upload, when it finishes or is given up.
     */
    public interface UploadCallback {
        void onSuccess();

        void onFailure(String reason);
    }

    /**
     * Carries the upload arguments so that its callback can resubmit the same file after a
     * failure.
     */
    static final class GpsUploadTask implements Runnable {

        final File file;
        final UploadCallback callback;
        final String customId;
        final boolean isEnd;
        final String mobile;

        GpsUploadTask(File file, UploadCallback callback, String customId, boolean isEnd, String mobile) {
            this.file = file;
            this.callback = callback;
            this.customId = customId;
            this.isEnd = isEnd;
            this.mobile = mobile;
        }

        @Override
        public void run() {
            if (file == null) {
                callback.onFailure("gps文件为空");
                return;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("locUploadTime", "" + System.currentTimeMillis());
            params.put("customId", customId);
            params.put("isEnd", isEnd == true ? 1 : 0);
            params.put("mobile", mobile);
            HttpClient.getInstance().uploadAsync(1, ApiUrls.trackAddUrl, "cfile", file, params, UploadGpsVO.class, new GpsUploadCallback(this));
        }

        static class GpsUploadCallback implements HttpClient.ResultCallback {

            final GpsUploadTask task;

            GpsUploadCallback(GpsUploadTask task) {
                this.task = task;
            }

            @Override
            public void onSuccess(int code, HttpResponse response) {
                UploadGpsVO vo = (UploadGpsVO) response.getData();
                if (vo.getStatus() == 0) {
                    uploadRetryCount++;
                    if (uploadRetryCount < 3) {
                        try {
                            // Blocks the thread delivering the response for 3 seconds (5 after an
                            // HTTP failure) before resubmitting to the pool.
                            Thread.sleep(3 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        submitUpload(task.file, task.isEnd, task.customId, task.mobile, task.callback);
                    } else {
                        uploadRetryCount = 0;
                        // On the third failure in a row, the counter is reset and the caller is
                        // told; the file is kept.
                        task.callback.onFailure("上传失败");
                    }
                } else {
                    if(vo.getStatus()==1){
                        LogUtil.logError("OKC", "上传文件成功");
                    }
                    uploadRetryCount = 0;
                    // Accepted files are deleted and the counter is reset, so the next file starts
                    // with three attempts.
                    task.file.delete();
                    task.callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int code,HttpResponse response) {
                uploadRetryCount++;
                if (uploadRetryCount < 3) {
                    try {
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    submitUpload(task.file, task.isEnd, task.customId, task.mobile, task.callback);
                } else {
                    uploadRetryCount = 0;
                    task.callback.onFailure("上传失败");
                    LogUtil.logError("OKC", task.file.getName() + " 文件上传接口异常：" + response.getMessage());
                }
            }
        }
    }

}
