/*
 * Immutable result built by VersionCheckTask.parse. There, version and url are always set, but
 * message is null when the XML has no message element.
 */
package com.update.version.info;

// 服务器上的版本信息：版本号、升级说明、安装包下载地址
public class UpdateInfo {
	private final String serverVersion;
	private final String message;
	private final String downloadUrl;

	public UpdateInfo(String serverVersion, String message, String downloadUrl) {
		this.serverVersion = serverVersion;
		this.message = message;
		this.downloadUrl = downloadUrl;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public String getMessage() {
		return message;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
