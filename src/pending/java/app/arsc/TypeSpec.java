package app.arsc;

/**
 * Spec for one type id, masked to 0–255. The length of flags sets how many entry indexes
 * findEntries accepts.
 */
public final class TypeSpec {

	public final short id;
	public final String name;
	public final long[] flags;

	public TypeSpec(TypeSpecChunk chunk,
					long[] flags,
					String name) {
		id = (short) (chunk.id & 0xFF);
		this.flags = flags;
		this.name = name;
	}

	public String toString() {
		return "TypeSpec{" +
				"name='" + name + '\'' +
				", id=" + id +
				'}';
	}
}
