/*
 * Immutable pair of playback URL and display name. The URL is kept as given, with no checking.
 */
package model;

// 视频：播放地址与名称
public class Video {
	private final String url;
	private final String name;

	public Video(String url, String name) {
		this.url = url;
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}
}
