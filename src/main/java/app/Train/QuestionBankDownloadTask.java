/*
 * Downloads the question bank file into the app's private files directory on a background thread,
 * reporting percentages to activity.downloadDialog. On success it returns the file name, and
 * onPostExecute then shows a loading dialog in activity.loadingDialog and starts SaveClassInfoTask
 * on a new thread. Any failure returns null, and onPostExecute then only shows a toast and stops.
 */
package app.Train;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class QuestionBankDownloadTask extends AsyncTask<String, Integer, String>
{
	final PaySelectActivity activity;

	/**
	 * Rejects names that resolve outside the files directory. With base /d/files, "../files2/b"
	 * becomes /d/files2/b, which starts with /d/files but not with /d/files/, so it throws before
	 * any network use.
	 */
	private File resolveTargetFile() throws IOException
	{
		File base = activity.getApplicationContext().getFilesDir();
		File target = new File(base, fileName);
		if (!target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator))
			throw new IOException("invalid file name: " + fileName);
		return target;
	}

	private String downloadFile(String[] urls)
	{
		try
		{
			File target = resolveTargetFile();
			URL url = new URL(urls[0]);
			URLConnection connection = url.openConnection();
			// Asking for an uncompressed body keeps getContentLength equal to the bytes read, so
			// the percentage can reach 100.
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.connect();
			int lenghtOfFile = connection.getContentLength();
			Log.d("\u4FE1\u606F", "\u6587\u4EF6\u5927\u5C0F: " + lenghtOfFile);

			try (InputStream input = new BufferedInputStream(url.openStream());
					OutputStream output = new FileOutputStream(target))
			{
				byte data[] = new byte[1024];
				long total = 0L;
				int count;
				while ((count = input.read(data)) != -1)
				{
					total += count;
					// Percent done: 512 of 2048 bytes gives 25. total is a long, so total * 100 cannot
					// overflow an int. Without a length from the server no percent is given.
					if (lenghtOfFile > 0)
						publishProgress(new Integer[] { (int) (total * 100L / lenghtOfFile) });
					output.write(data, 0, count);
				}

				output.flush();
			}
			
			activity.downloadDialog.dismiss();
			// This is reached only after every byte is written and both streams are closed by the
			// try-with-resources.
			return fileName;
		} catch (Exception e)
		{
			Log.d("\u4FE1\u606F", "\u9519\u8BEF: " + e.getMessage());
			// Any failure, including a rejected name, returns null.
			activity.downloadDialog.dismiss();
		}
		
		return null;
	}

	public QuestionBankDownloadTask(PaySelectActivity activity, String fileName)
	{
		super();
		this.activity = activity;
		this.fileName = fileName;
	}

	protected final String doInBackground(String... params)
	{
		return downloadFile(params);
	}

	/**
	 * result is the file name after a download, null after a failure.
	 */
	protected final void onPostExecute(String result)
	{
		activity.downloadDialog.dismiss();
		if (result == null)
		{
			Toast.makeText(activity.getApplicationContext(),
					"\u8BD5\u9898\u4E0B\u8F7D\u5931\u8D25\uFF0C\u8BF7\u7A0D\u5019\u518D\u8BD5\uFF01", Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(activity.getApplicationContext(),
				"\u8BD5\u9898\u4E0B\u8F7D\u5B8C\u6210\uFF01", Toast.LENGTH_LONG).show();
				
		// loadingDialog is set before the import thread starts, so whatever ends the import can
		// dismiss it.
		activity.loadingDialog = ProgressDialog.show(activity, "\u8BF7\u7A0D\u7B49",
				"\u6B63\u5728\u5BFC\u5165\u8BD5\u9898...", true);
				
		// The thread only holds this task as owner; the import work is the run method of
		// SaveClassInfoTask.
		Thread importThread = new BankImportThread(this,
				new SaveClassInfoTask(activity));
				
		importThread.start();

	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.showDialog(0);
	}

	protected final void onProgressUpdate(Integer... values)
	{
		Log.d("\u4FE1\u606F", "\u8FDB\u5EA6: " + values[0]);
		activity.downloadDialog.setProgress(values[0]);
	}

	private String fileName;
}
