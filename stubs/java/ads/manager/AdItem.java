// A plain stand-in for the ad SDK's ads.manager.AdItem, so that the SDK code (AdManager) compiles.
package ads.manager;

/**
 * Setters ignore their values and getters give null or 0, unlike the SDK's item, which returns
 * what was set.
 */
public class AdItem {
	public void setId(int id) {}
	public void setPackageId(int id) {}
	public void setPackageName(String name) {}
	public void setVersionCode(int code) {}
	public void setAdKey(String key) {}
	public void setName(String name) {}
	public void setIconUrl(String url) {}
	public void setDescription(String text) {}
	public void setSize(String size) {}
	public void setPoints(int points) {}
	public void setWebUrl(String url) {}
	public void setDownloadUrl(String url) {}
	public void setMd5(String md5) {}
	public void setTaskSteps(String text) {}
	public void setTaskAlert(String text) {}
	public void setTaskOpen(String text) {}
	public void setExpireTime(int ms) {}
	public void setTaskList(TaskList list) {}
	public void setAdType(int type) {}
	public void setInstallFlag(int flag) {}
	public void setOpenFlag(int flag) {}
	public void setExposure(int exp) {}
	public void setRequestChannel(String channel) {}
	public void setRequestPackage(String name) {}
	public void setPointUnit(String unit) {}
	public void setPointBase(int base) {}
	public int getId() { return 0; }
	public int getPackageId() { return 0; }
	public String getPackageName() { return null; }
	public String getName() { return null; }
	public int getStatus() { return 0; }
	public int getInstallFlag() { return 0; }
	public int getOpenFlag() { return 0; }
	public int getAdType() { return 0; }
}
