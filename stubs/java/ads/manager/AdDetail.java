// A plain stand-in for the ad SDK's ads.manager.AdDetail, so that the SDK code (AdManager) compiles.
package ads.manager;

/**
 * Drops every argument, and its getters give null or 0, where the SDK's detail returns what was
 * set.
 */
public class AdDetail extends AdItem {
	public AdDetail(AdItem item) {}
	public void setVersionName(String name) {}
	public void setScreenshots(String[] urls) {}
	public void setDetail(String text) {}
	public void setCategory(String cat) {}
	public void setAuthor(String author) {}
	public void setLastEdit(String date) {}
	public String getWebUrl() { return null; }
	public int getExpireTime() { return 0; }
	public TaskList getTaskList() { return null; }
	public String getRequestChannel() { return null; }
	public String getRequestPackage() { return null; }
	public String getAdKey() { return null; }
	public String getDownloadUrl() { return null; }
	public String getMd5() { return null; }
	public int getVersionCode() { return 0; }
	public String getTaskAlert() { return null; }
	public String getTaskOpen() { return null; }
}
