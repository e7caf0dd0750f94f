/*
 * Download hook for TeamHome2Activity's WebView. It fires an ACTION_VIEW intent with the URL, so
 * another app handles the file, and ignores the other arguments.
 */
package app.Train;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

// 团体主页中的下载链接交给浏览器下载
final class TeamDownloadListener implements DownloadListener {
	final TeamHome2Activity activity;

	TeamDownloadListener(TeamHome2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
