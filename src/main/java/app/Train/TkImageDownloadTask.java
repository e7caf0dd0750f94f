/*
 * Each instance carries its picture's index and the total count as strings. onPostExecute compares
 * them to decide whether this download was the last of the batch. Only urls[0] is read.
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

/**
 * TkList 的图片下载：把一张图片存入 files 目录；任务依次执行，最后一张完成时关闭进度框。
 */
final class TkImageDownloadTask extends AsyncTask<String, Integer, Void> {

	final TkList list;
	private final String fileName;
	private final String picId;
	private final String picCount;

	TkImageDownloadTask(TkList list, String fileName, String picId, String picCount) {
		this.list = list;
		this.fileName = fileName;
		this.picId = picId;
		this.picCount = picCount;
	}

	@Override
	protected final Void doInBackground(String... urls) {
		try {
			File base = list.getApplicationContext().getFilesDir();
			File target = new File(base, fileName);
			// Both paths are canonicalized, so a fileName whose .. or separators resolve outside
			// the files directory is refused before any stream is opened.
			if (!target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator))
				throw new IOException("invalid file name: " + fileName);
			InputStream input = new BufferedInputStream(new URL(urls[0]).openStream());
			OutputStream output = new FileOutputStream(target);
			byte data[] = new byte[1024];
			int count;
			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);
			}
			output.close();
			input.close();
		} catch (Exception e) {
			// Failures are only logged. onPostExecute still runs, so the last index closes the
			// dialog even if its file was not written.
			Log.d("信息", "错误: " + e.getMessage());
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		// picId is zero-based: with picCount "3" the dialog closes when picId is "2". Both values
		// must parse as ints, or NumberFormatException is thrown on the UI thread.
		if (Integer.parseInt(picId) + 1 == Integer.parseInt(picCount)) {
			list.progressDialog.dismiss();
			list.showToast("题库图片下载完成");
		}
	}
}
