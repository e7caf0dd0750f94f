/*
 * Streams a URL to a local file in 1 KB chunks and moves a progress dialog by the bytes written so
 * far.
 */
package com.updater.net.download;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 下载文件并在进度对话框中显示进度
public final class FileDownloader {

	/**
	 * 下载url到path，成功返回文件，失败返回null
	 */
	public static File download(String url, String path, ProgressDialog progressDialog) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			// The reported length becomes the maximum. It is -1 when the server sends no length.
			progressDialog.setMax(conn.getContentLength());
			File file = new File(path);
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int total = 0;
			int len;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// Progress is the running byte total, e.g. 3072 after three full 1024-byte reads.
				progressDialog.setProgress(total);
			}
			fos.close();
			is.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, a bad path included, returns null instead of throwing.
			return null;
		}
	}
}
