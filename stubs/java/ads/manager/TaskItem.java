// A plain stand-in for the ad SDK's ads.manager.TaskItem, so that the SDK code (AdManager) compiles.
package ads.manager;

public class TaskItem {
	public void setType(int type) {}
	public void setText(String text) {}
	public void setPoints(int points) {}
	public void setStatus(int status) {}
	public void setExpireTime(int seconds) {}
	public int getStatus() { return 0; }
	public int getExpireTime() { return 0; }
}
