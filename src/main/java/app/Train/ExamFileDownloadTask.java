/*
 * Downloads the question-bank file into the app's private files directory and reports percent
 * progress to activity.loadingDialog. On success it records the download with the server and then
 * starts the import. doInBackground returns the file name on success or null on any exception, and
 * onPostExecute branches on that value. Whatever the outcome of the record post, it ends by
 * starting ExamImportThread with SaveClassRunnable. activity.loadingDialog must exist before
 * execute is called, since both progress and completion use it.
 */
package app.Train;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.util.text.NetworkUtils;

final class ExamFileDownloadTask extends AsyncTask<String, Integer, String> {
	final AlipayActivity activity;
    /**
     * Name of the saved file; it is also the value handed to onPostExecute on success.
     */
    private String fileName;
    
    public ExamFileDownloadTask(AlipayActivity activity, String fileName){
    	this.activity = activity;
    	this.fileName = fileName;
    }
    
    //下载文件
    private String downloadFile(String... sUrl) {
   	 
        // Only sUrl[0] is used. Any exception, such as a malformed URL or a failed write, is
        // caught below, and the method then returns null.
        try {
            URL url = new URL(sUrl[0]);
            URLConnection connection = url.openConnection();
            // Requests an uncompressed body so the content length read below matches the number of
            // bytes actually read.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            
                    // getContentLength returns -1 when the server sends no length. In that case no
                    // progress is published, but the file is still written.
                    final int fileLength = connection.getContentLength();
                    Log.d("信息", "文件大小: "+fileLength);
                    // download the file
                    try (InputStream input = new BufferedInputStream(url.openStream());
                    		OutputStream output = new FileOutputStream(activity.getApplicationContext().getFilesDir().getAbsolutePath()+"/"+fileName)) {
     
                        // Copies in 1 KB chunks. Try-with-resources closes both streams even when
                        // a read or write throws, and an existing file of the same name is
                        // overwritten.
                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            // Percent is computed in long arithmetic before the int cast, so
                            // total*100 cannot overflow on large files. For example, 512 of 2048
                            // bytes gives 25.
                            total += count;
                            // publishing the progress....
                            if (fileLength > 0)
                                publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                            output.write(data, 0, count);
                        }
     
                        output.flush();
                    }
                    activity.loadingDialog.dismiss();
                    return fileName;
                    
        } catch (Exception e) {
            Log.d("信息", "错误: "+e.getMessage());
            activity.loadingDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showDialog(0);
        
    }

    @Override
    protected String doInBackground(String... urls) {
        // Runs off the main thread; the returned value is passed to onPostExecute.
        return downloadFile(urls);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {    	
        Log.d("信息","进度: "+progress[0]);
        // Runs on the main thread and receives a value from 0 to 100.
        activity.loadingDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        activity.loadingDialog.dismiss();
        // Null means downloadFile hit an exception, so neither the record post nor the import is
        // started.
        if (result == null) {
            Toast.makeText(activity.getApplicationContext(), "试题下载失败，请稍候再试！", Toast.LENGTH_LONG).show();
            return;
        }
        
        Toast.makeText(activity.getApplicationContext(), "试题下载完成！", Toast.LENGTH_LONG).show();
        
        // Every path of the thread below dismisses this dialog before the import thread starts.
        activity.progressDialog = ProgressDialog.show(activity, "请稍等", "正在准备导入试题...", true);
        
        //提交下载信息到服务端
        // 在后台线程提交，网络请求不能在主线程上进行
        new Thread() {
			public void run() {
				String Result;
				// The device's ANDROID_ID is sent as mid, and the activity's classId is sent as
				// tid.
				String tid = Settings.Secure.getString(activity.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				if (NetworkUtils.isNetworkAvailable(activity)) {
					HttpPost httpRequest = new HttpPost(activity.postDownInfoUrl);
					// Post运作传送变量必须用NameValuePair[]数组储存
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("cmd", "postinfo"));
					params.add(new BasicNameValuePair("mid", tid));
					params.add(new BasicNameValuePair("mg", "未知"));
					params.add(new BasicNameValuePair("did", "0"));
					params.add(new BasicNameValuePair("tid", activity.classId));
					try {
						// 发出http请求
						httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
						// 取得http响应
						HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
						// 若状态码为200 ok
						if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							// 取出响应字符串
							Result = EntityUtils.toString(httpResponse.getEntity());
							// A 200 response whose body is exactly "1" counts as recorded. Any
							// other body or status is only logged and does not stop the import.
							if(Result.equals("1")){
								activity.progressDialog.dismiss();
								Log.v("alipay-sdk", "添加下载信息成功: " + httpResponse.getStatusLine().toString());
							}else{
								activity.progressDialog.dismiss();
								Log.v("alipay-sdk", "添加下载信息失败: " + httpResponse.getStatusLine().toString());
							}
						}else{
							activity.progressDialog.dismiss();
							Log.v("alipay-sdk", "错误: " + httpResponse.getStatusLine().toString());
						}
					} catch (ClientProtocolException e) {
						activity.progressDialog.dismiss();
						Log.v("alipay-sdk", String.valueOf(e.getMessage()));
						e.printStackTrace();
					} catch (IOException e) {
						activity.progressDialog.dismiss();
						Log.v("alipay-sdk", String.valueOf(e.getMessage()));
						e.printStackTrace();
					} catch (Exception e) {
						activity.progressDialog.dismiss();
						Log.v("alipay-sdk", String.valueOf(e.getMessage()));
						e.printStackTrace();
					}
				} else {
					// Without a network the download record is skipped, but the import below still
					// starts.
					activity.progressDialog.dismiss();
				}
				// Every branch above reaches this line, so the import runs whether or not the
				// record was posted.
				new  ExamImportThread(ExamFileDownloadTask.this,new SaveClassRunnable(activity)).start();
			}
        }.start();
    }

}
