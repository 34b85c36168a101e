/*
 * Uploads local images to Qiniu storage after fetching an upload token from the app server. A
 * batch needs a path list from setUploadList or the list constructor, then setListener, then
 * upload(context). Once a token arrives, start resets the shared counters and hands each path to
 * UploadManager, either as compressed bytes on a SmartExecutor thread or as the original file.
 * Each completion callback locks this object, decrements size and keeps the first failure; the
 * callback that brings size to zero tells the listener. upload(bitmap, handler, context) is a
 * separate single-image path that reports only to the caller's handler.
 */
package com.mivobex.api.qiniu;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.litesuits.go.SmartExecutor;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.other.QiniuConfig;
import com.mivobex.utils.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUpload {
    UploadManager uploadManager;
    /**
     * Set from each token reply and read by every put in the batch.
     */
    String uploadToken;
    List<String> paths;
    /**
     * Created on the first start and cleared on later ones; the same list is passed to onSuccess,
     * so a listener that holds it sees it emptied when this instance uploads again.
     */
    List<QiniuInfo> uploads;
    
    // 上传图片的总数量
    int size;

    // 本次上传中第一个失败的结果，有则全部结束后只回调onError
    ResponseInfo failure;
    
    // 处理Listener结果
    Listener listener;
    public static final String QINIU_SERVER = "http://files.example/";
    /**
     * Runs the compress-mode loop off the calling thread.
     */
    SmartExecutor smartExecutor;

    //配置，默认会压缩上传
    boolean isCompress = true;

    
   /**
    * For a batch that starts uploading, gets one call: onSuccess with all records, or onError with
    * the first failure's message. Token errors also arrive as onError.
    */
   public interface Listener
   {
       void onSuccess(List<QiniuInfo> uploads);
       void onError(String msg);
   }
    

    public QiniuUpload()
    {
        uploadManager = new UploadManager();
        smartExecutor = new SmartExecutor();
    }

    /**
     * path must be non-null; its size is the batch count, though start recomputes it from paths.
     */
    public QiniuUpload(List<String> path) {
        this.paths = path;
        this.size = path.size();
        uploadManager = new UploadManager();
        smartExecutor = new SmartExecutor();
    }
    
    /**
     * Must be called before upload(context), since start reads paths; an empty list starts no
     * upload and the listener is never called.
     */
    public void setUploadList(List<String> list)
    {
        this.paths = list;
        this.size = paths.size();
    }
    
    public void setCompress(boolean isCompress)
    {
        this.isCompress = isCompress;
    }
    
    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    /**
     * The bitmap is encoded as JPEG at quality 100 and put with a null key. If the token request
     * fails, is rejected or returns no token, nothing happens and handler is never called.
     */
    public void upload(final Bitmap bitmap, final UpCompletionHandler handler, Context context)
    {
        FitcessServer.getTokenApi().getQiniuConfig().enqueue(new CustomCallback<ResultEntity<Void, QiniuConfig>>(context) {

            @Override
            public void onSuccess(ResultEntity<Void, QiniuConfig> data) {
                if (null == data || null == data.result) {
                    return;
                }

                QiniuConfig qiniuConfig = data.result;
                if (TextUtils.isEmpty(qiniuConfig.token)) {
                    return;
                }

                uploadToken = qiniuConfig.token;

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                uploadManager.put(baos.toByteArray(), null, uploadToken, handler, null);
            }

            @Override
            public void onError(ResultEntity<Void, QiniuConfig> ret) {
            }
        });
    }

    /**
     * Null data, an empty token, a rejected reply and a network failure all end in onError, so the
     * listener hears of each. A 2xx reply with no body reaches neither method, and the listener is
     * not called.
     */
    public void upload(Context context)
    {
        FitcessServer.getTokenApi().getQiniuConfig().enqueue(new CustomCallback<ResultEntity<Void, QiniuConfig>>(context) {

            @Override
            public void onSuccess(ResultEntity<Void, QiniuConfig> data) {
                if (null == data || null == data.result) {
                    onError(data);
                    return;
                }

                QiniuConfig qiniuConfig = data.result;
                if (TextUtils.isEmpty(qiniuConfig.token)) {
                    onError(data);
                    return;
                }

                uploadToken = qiniuConfig.token;
                start();
            }

            // Without a token nothing is uploaded, and the listener hears of it.
            @Override
            public void onError(ResultEntity<Void, QiniuConfig> ret) {
                if(listener != null)listener.onError("获取上传凭证失败");
            }

            @Override
            public void onFailure(Call<ResultEntity<Void, QiniuConfig>> call, Throwable t) {
                super.onFailure(call, t);
                // The inherited onFailure only logs, so this forwards to onError to reach the
                // listener.
                onError(null);
            }
        });
    }
    
    /**
     * The list is reused and cleared, and the count and failure are reset, so results from an
     * earlier run don't mix with this one.
     */
    private void start()
    {
        size = paths.size();
        failure = null;
        if(uploads == null )
        {
            uploads = new ArrayList<QiniuInfo>();
        }else
        {
            uploads.clear();
        }
        
        if(isCompress)
        {
            uploadWithCompress();
        }else
        {
            uploadWithOrigin();
        }
        
    }

    private void uploadWithCompress()
    {

        // The loop compresses each file and starts its put on the SmartExecutor rather than the
        // calling thread; each record is added to uploads right after its put starts.
        smartExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long totalBytes = 0;
                for(String path : paths)
                {
                    final QiniuInfo qiniuInfo = new QiniuInfo();
                    qiniuInfo.key = null;
                    qiniuInfo.path = path;
                    qiniuInfo.uploaded = false;
                    // getCompressBytes must return non-null, since its length is read on the next
                    // line.
                    qiniuInfo.bytes = getCompressBytes(path);
                    totalBytes+=qiniuInfo.bytes.length;

                    // A null key is passed; okComplete later stores the key reported in the reply
                    // JSON.
                    uploadManager.put(qiniuInfo.bytes, qiniuInfo.key,
                            uploadToken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                                    synchronized (QiniuUpload.this) {
                                        // Holding the QiniuUpload lock keeps concurrent
                                        // completions from interleaving their updates to size,
                                        // failure and the record.
                                        if (responseInfo.isOK()) {
                                            okComplete(jsonObject , qiniuInfo);
                                        }else {
                                            errorComplete(responseInfo);
                                        }
                                    }
                                }
                            }, null);
                    uploads.add(qiniuInfo);
                }
            }
            
        });
        
        
        
    }
    
    private byte[] getCompressBytes(String path)
    {
        return BitmapUtil.compressBitmapToBytes(path, 720, 0, 90);
    }
    
    /**
     * Runs on the calling thread. Every record is added before the first put starts, so uploads is
     * complete before any completion can arrive.
     */
    private void uploadWithOrigin()
    {
        for(String path : paths)
        {
            final QiniuInfo qiniuInfo = new QiniuInfo();
            qiniuInfo.key = null;
            qiniuInfo.path = path;
            qiniuInfo.uploaded = false;

            uploads.add(qiniuInfo);
        }
        
        
        
        for (final QiniuInfo qiniuInfo : uploads) {
            UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String s, double v) {
                }
            }, null);
            uploadManager.put(qiniuInfo.path, qiniuInfo.key,
                    uploadToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                            synchronized (QiniuUpload.this) {
                                if (responseInfo.isOK()) {
                                    okComplete(jsonObject, qiniuInfo);
                                }else {
                                    errorComplete(responseInfo);
                                }
                            }
                        }
                    }, null);
        }
    }

    /**
     * Example with three paths where the second fails: size goes from 3 to 2 on the first success
     * and from 2 to 1 here. The last success takes it to 0 in okComplete, which reports
     * failure.error instead of calling onSuccess.
     */
    private void errorComplete(ResponseInfo responseInfo)
    {
        size--;
        // The batch fails as a whole: the first failure is reported once every upload has ended.
        if (failure == null) failure = responseInfo;
        if (size == 0) {
            if(listener != null)listener.onError(failure.error);
        }
    }
    
    /**
     * If the reply has no key, the JSONException is printed and the record keeps a null key, but
     * it still counts toward completion.
     */
    private void okComplete(JSONObject jsonObject, QiniuInfo qiniuInfo)
    {
        try {
            String fileKey = jsonObject.getString("key");
            qiniuInfo.key = fileKey;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        size--;
        // Whichever callback, success or failure, takes size to zero makes the single listener
        // call.
        if (size == 0) {
            if(listener != null && failure != null)listener.onError(failure.error);
            else if(listener != null)listener.onSuccess(uploads);
        }
    }

    
}
