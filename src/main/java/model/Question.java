/*
 * Immutable value set once in the constructor. Unlike the list items, its type is an int code
 * while the id stays a string, and nothing here checks the type's range.
 */
package model;

// 试题检索结果：题号（tk_guid）、题干明文与题型
public class Question {
	private final String id;
	private final String content;
	private final int type;

	public Question(String id, String content, int type) {
		this.id = id;
		this.content = content;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}
}
