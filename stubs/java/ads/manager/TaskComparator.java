// A plain stand-in for the ad SDK's ads.manager.TaskComparator, so that the SDK code (AdManager) compiles.
package ads.manager;

import java.util.Comparator;

class TaskComparator {
	static Comparator<TaskItem> getInstance() { return null; }
}
