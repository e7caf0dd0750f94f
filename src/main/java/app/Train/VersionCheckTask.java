/*
 * Fetches and parses the update XML, stores the parsed UpdateInfo on activity.updateChecker, and
 * encodes the outcome as a message code. It then blocks on the activity's monitor until endTime is
 * nonzero, so the result is held back until the splash time ends. The code that sets endTime must
 * notify while holding that lock. Otherwise, if endTime was still 0 when this thread started
 * waiting, it waits forever.
 */
package app.Train;

import android.os.Message;
import android.util.Xml;

import com.update.version.info.UpdateInfo;
import com.util.text.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 版本检查：读取服务器上的版本信息(XML)，启动页停留时间到后把结果交给SplashHandler。
 * 10 取得版本信息，11 服务器内部异常，12 服务器路径不正确，13 协议不支持，14 未联网，15 xml解析错误
 */
final class VersionCheckTask implements Runnable {
	static final String UPDATE_URL = "http://www.exam-app.example/API/update.xml";

	private final SplashActivity activity;

	VersionCheckTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		try {
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				msg.what = 14;
			} else {
				HttpURLConnection conn = (HttpURLConnection) new URL(UPDATE_URL).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				int code = conn.getResponseCode();
				if (code == 200) {
					// updateChecker is written before the message is sent, so the handler can read
					// it once code 10 arrives.
					activity.updateChecker = parse(conn.getInputStream());
					msg.what = 10;
				} else if (code == 404) {
					msg.what = 12;
				} else {
					msg.what = 11;
				}
			}
		} catch (MalformedURLException e) {
			// Catch order matters. MalformedURLException and ProtocolException are IOExceptions
			// and must come first to get their own codes. Other IO failures, such as a 5000 ms
			// timeout, read as 14, the same as no network. Parser errors from parse give 15.
			msg.what = 12;
		} catch (ProtocolException e) {
			msg.what = 13;
		} catch (IOException e) {
			msg.what = 14;
		} catch (XmlPullParserException e) {
			msg.what = 15;
		}
		// 等启动页停留时间结束
		synchronized (activity) {
			while (activity.endTime == 0) {
				try {
					activity.wait();
				} catch (InterruptedException e) {
					// An interrupt ends the wait early, and the message is sent at once.
					break;
				}
			}
		}
		activity.updateHandler.sendMessage(msg);
	}

	// 解析 <update><version/><url/><message/></update>
	static UpdateInfo parse(InputStream is) throws XmlPullParserException, IOException {
		// Walks every start tag and keeps the last text seen for version, url and message wherever
		// they appear in the document. Any other tag is skipped.
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		String version = null, url = null, message = null;
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG) {
				if ("version".equals(parser.getName())) {
					version = parser.nextText();
				} else if ("url".equals(parser.getName())) {
					url = parser.nextText();
				} else if ("message".equals(parser.getName())) {
					message = parser.nextText();
				}
			}
		}
		// message may be absent and passes through as null. A missing version or url becomes code
		// 15 through the caller's catch.
		if (version == null || url == null) {
			throw new XmlPullParserException("版本信息不完整");
		}
		return new UpdateInfo(version, message, url);
	}
}
