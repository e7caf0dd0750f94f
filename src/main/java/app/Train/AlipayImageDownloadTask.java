/*
 * Each task streams one URL into a named file under the app's files directory while the activity's
 * progress dialog shows the percent. Several tasks share the activity's downloadedCount, which
 * onPostExecute raises on the main thread, so the counts come in one at a time. Callers pass the
 * target file name, a label and the expected total as text, then execute the task with the URL.
 */
package app.Train;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one image into the app's files directory, then counts itself done on the activity. The
 * activity's onImagesDownloaded runs when the count equals totalCount.
 */
final class AlipayImageDownloadTask extends AsyncTask<String, Integer, String> {
    final AlipayActivity activity;
    private String fileName;
    private String label;
    /**
     * Expected number of images as decimal text, compared with downloadedCount after each task.
     */
    private String totalCount;


    public AlipayImageDownloadTask(final AlipayActivity activity,final String name,final String label, final String count) {
        super();
        this.activity = activity;
        this.fileName = name;
        this.label = label;
        this.totalCount = count;
    }

    /**
     * params[0] is the source URL. Errors are logged and swallowed, and the result is always null,
     * so callers cannot tell success from failure.
     */
    private String downloadFile(final String... params) {
        try {
            final File baseDir = activity.getApplicationContext().getFilesDir();
            final File targetFile = new File(baseDir, fileName);
            final String basePath = baseDir.getCanonicalPath();
            // Rejects names that resolve outside the files directory, such as "../x". Appending
            // the separator keeps a sibling like "files2" from passing the prefix test.
            if (!targetFile.getCanonicalPath().startsWith(basePath + File.separator)) {
                throw new IOException("文件名无效: " + fileName);
            }
            final URL url = new URL(params[0]);
            final URLConnection urlConnection = url.openConnection();
            urlConnection.connect();
            // getContentLength gives -1 when the server sends no length, and the percent step
            // below checks for this.
            final int lenghtOfFile = urlConnection.getContentLength();


            Log.d("信息", "文件大小: " + lenghtOfFile);

            // try-with-resources closes both streams even when reading or writing throws, and the
            // catch below then only logs.
            try (final InputStream input = new BufferedInputStream(url.openStream());
                    final OutputStream output = new FileOutputStream(targetFile)) {
                // Copies in 1 KB chunks; count is the number of bytes actually read, so only that
                // many are written.
                final byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent of bytes received so far. For example, 512 of 2048 bytes gives 25.
                    // Without a length from the server no percent is given.
                    if (lenghtOfFile > 0)
                        publishProgress(new Integer[]{(int) (total * 100 / lenghtOfFile)});
                    output.write(data, 0, count);
                }

                output.flush();
            }
        } catch (final Exception e) {
            Log.d("信息", "错误: " + e.getMessage());
        }

        return null;
    }

    @Override
    protected final String doInBackground(final String... urls) {
        return this.downloadFile(urls);
    }

    @Override
    protected final void onPostExecute(final String result) {
        // 通知计数器自增
        activity.downloadedCount = activity.downloadedCount + 1;
        activity.showToast("请等候图片下载完成 \n图片总数：" + this.totalCount + "。  成功下载第" + activity.downloadedCount + "张图片");
        Log.i("信息", "成功下载: " + activity.downloadedCount);
        // Compares text, so totalCount must be a plain decimal such as "12". "012" or " 12" never
        // matches.
        if (Integer.toString(activity.downloadedCount).equals(this.totalCount)) {
            activity.onImagesDownloaded();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Dialog id 0 is shown through the activity's showDialog, and every task in a batch asks
        // for it again.
        activity.showDialog(0);
    }

    @Override
    protected final void onProgressUpdate(final Integer... values) {
        Log.d("信息", "进度: " + values[0]);
        // Runs on the main thread, so the activity's progressDialog can be set directly; it must
        // exist by then.
        activity.progressDialog.setProgress(values[0]);
    }
}
