// Stand-in for the grandroid library's Identifiable, written from this app's calls.
package grandroid.database;

public interface Identifiable {
	Integer get_id();

	void set_id(Integer _id);
}
