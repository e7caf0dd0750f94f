/*
 * Immutable row data for both question-bank lists. classCode is kept as a string. TkListAdapter
 * parses it as an int to show a price, so it must hold digits there, while TeamTiKuAdapter shows
 * it unparsed.
 */
package model;

/**
 * 题库列表的一项：编号、学习币代码、标题、文件路径和标记
 */
public class TiKuInfo {
	private final String id;
	private final String classCode;
	private final String title;
	private final String path;
	private final String tag;

	public TiKuInfo(String id, String classCode, String title, String path, String tag) {
		this.id = id;
		this.classCode = classCode;
		this.title = title;
		this.path = path;
		this.tag = tag;
	}

	public String getId() {
		return id;
	}

	public String getClassCode() {
		return classCode;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}

	public String getTag() {
		return tag;
	}
}
