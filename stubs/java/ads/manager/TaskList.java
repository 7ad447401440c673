// A plain stand-in for the ad SDK's ads.manager.TaskList, so that the SDK code (AdManager) compiles.
package ads.manager;

import java.util.Collections;
import java.util.List;

public class TaskList {
	public void add(TaskItem item) {}
	public List<TaskItem> getItems() { return Collections.emptyList(); }
	public int size() { return 0; }
	public TaskItem get(int i) { return null; }
}
