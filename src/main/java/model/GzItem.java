/*
 * Immutable work-type id and name, both kept as strings so GzListAdapter can pass them straight to
 * setText.
 */
package model;

/**
 * 工种列表的一项：编号和名称
 */
public class GzItem {
	private final String id;
	private final String name;

	public GzItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
