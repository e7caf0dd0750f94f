/*
 * Downloads one image into the app's private files directory on a background thread and counts
 * finished images on the activity. Each task adds one to activity.finishedCount when it ends,
 * whether or not the copy worked. The task whose count equals picCount calls finishImageImport.
 * Progress goes to activity.loadingDialog as a percentage.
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

final class ImageDownloadTask extends AsyncTask<String, Integer, String>
{
	final PaySelectActivity activity;

	/**
	 * Joins fileName to the files directory and rejects any name that resolves outside it. With
	 * base /d/files, "../files2/x" resolves to /d/files2/x, which starts with /d/files but not
	 * with /d/files/, so the separator in the check matters.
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
			connection.connect();
			// The length is -1 when the server sends none, and it only feeds the percentage; the
			// bytes are read through a second stream from url.openStream().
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
					// Percent done: 300 of 1200 bytes gives 25. The long total keeps total * 100 from
					// overflowing. Without a length from the server no percent is given.
					if (lenghtOfFile > 0)
						publishProgress(new Integer[] { (int) (total * 100L / lenghtOfFile) });
					output.write(data, 0, count);
				}

				output.flush();
			}
		} catch (Exception e)
		{
			Log.d("\u4FE1\u606F", "\u9519\u8BEF: " + e.getMessage());
		}
		// Every path returns null, so onPostExecute cannot tell success from failure.
		return null;
	}

	public ImageDownloadTask(PaySelectActivity activity, String fileName, String picId, String picCount)
	{
		super();
		this.activity = activity;
		this.fileName = fileName;
		this.picId = picId;
		this.picCount = picCount;
	}

	protected final String doInBackground(String... params)
	{
		return downloadFile(params);
	}

	protected final void onPostExecute(String result)
	{
		// finishedCount is shared by all image tasks. onPostExecute runs on the UI thread, so the
		// increments happen one at a time; with picCount "3", the third task to end finishes the
		// import.
		activity.finishedCount++;
		activity.showToast("\u8BF7\u7B49\u5019\u56FE\u7247\u4E0B\u8F7D\u5B8C\u6210 \n\u56FE\u7247\u603B\u6570\uFF1A"
				+ picCount + "\u3002  \u6210\u529F\u4E0B\u8F7D\u7B2C" + activity.finishedCount
				+ "\u5F20\u56FE\u7247");
		Log.i("\u4FE1\u606F", "\u6210\u529F\u4E0B\u8F7D: " + activity.finishedCount);
		// all images downloaded
		if (Integer.toString(activity.finishedCount).equals(picCount))
			this.activity.finishImageImport();
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.showDialog(0);
	}

	protected final void onProgressUpdate(Integer... values)
	{
		Log.d("\u4FE1\u606F", "\u8FDB\u5EA6: " + values[0]);
		activity.loadingDialog.setProgress(values[0]);
	}

	private String fileName;
	private String picId;
	private String picCount;
}
