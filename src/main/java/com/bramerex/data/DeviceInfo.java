/*
 * Keeps device, screen and app-version details in one lazily created shared instance. Callers
 * obtain it with getInstance, fill it through setters, and read it back elsewhere, so any value
 * stays null or 0 until some caller sets it. The exceptions are hasNew, which starts false, and
 * the version fields, which start at code 1 and name "1.0".
 */
package com.bramerex.data;

/**
 * 设备信息类。
 */
public class DeviceInfo {

	/**
	 * Stays null until the first getInstance call. Every later call returns the same object, so
	 * all setters and getters share one set of values.
	 */
	private static DeviceInfo deviceInfo = null;

	private String phoneType; // 手机型号
	private String phoneNumber; // 手机号码
	private String imei; // 手机机身码(国际移动设备身份码)

	private String osVersion; // 系统版本
	private boolean hasNew = false;// 是否有更新

	private String apkDownUrl;
	/**
	 * Starts at 1 and "1.0" so that version reads return something before a setter runs.
	 */
	private int verCode = 1;
	private String verName = "1.0";

	private long ram; // 运行内存
	/**
	 * These canvas values have their own accessors (getCanvasWidth/Height) and are separate from
	 * widthPixcel/heightPixcel. Setting one pair does not change the other.
	 */
	private int width; // 画布宽
	private int height; // 画布高
	private double screenSize; // 屏幕尺寸
	private String channelId; // 渠道号
	private String imsi; // 手机IMSI
	private String resolution; // --屏幕分辨率
	private float density; // --屏幕密度
	private int heightPixcel; // --屏幕高度像素值
	private int widthPixcel; // --屏幕宽度像素值

	private String mac;
	private String cpu;

	/**
	 * Performs an unsynchronized null check before creating the instance, so the first call
	 * creates it and every call after returns it.
	 */
	public static DeviceInfo getInstance() {
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo();
		return deviceInfo;
	}

	/**
	 * The accessor names differ from the field names: this reads apkDownUrl, and getOS below reads
	 * osVersion.
	 */
	public String getApkDownloadUrl() {
		return apkDownUrl;
	}

	public int getCanvasHeight() {
		return height;
	}

	public int getCanvasWidth() {
		return width;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getCpu() {
		return cpu;
	}

	public boolean getHasNew() {
		return hasNew;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getMAC() {
		return mac;
	}

	public String getOS() {
		return osVersion;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public long getRam() {
		return ram;
	}

	public String getResolution() {
		return resolution;
	}

	public float getScreenDensity() {
		return density;
	}

	public int getScreenHeightPixcel() {
		return heightPixcel;
	}

	public double getScreenSize() {
		return screenSize;
	}

	public int getScreenWidthPixcel() {
		return widthPixcel;
	}

	public int getVerCode() {
		return verCode;
	}

	public String getVerName() {
		return verName;
	}

	public void setApkDownloadUrl(String apkDownUrl) {
		this.apkDownUrl = apkDownUrl;
	}

	public void setCanvasHeight(int height) {
		this.height = height;
	}

	public void setCanvasWidth(int width) {
		this.width = width;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setMAC(String mac) {
		this.mac = mac;
	}

	public void setOS(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public void setRam(long ram) {
		this.ram = ram;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setScreenDensity(float density) {
		this.density = density;
	}

	public void setScreenHeightPixcel(int heightPixcel) {
		this.heightPixcel = heightPixcel;
	}

	public void setScreenSize(double screenSize) {
		this.screenSize = screenSize;
	}

	public void setScreenWidthPixcel(int widthPixcel) {
		this.widthPixcel = widthPixcel;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

}
