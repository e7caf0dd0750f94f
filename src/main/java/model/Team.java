/*
 * Immutable team id and name, both strings, set once in the constructor.
 */
package model;

// 团体：编号与名称
public class Team {
	private final String id;
	private final String name;

	public Team(String id, String name) {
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
