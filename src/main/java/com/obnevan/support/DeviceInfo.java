/*
 * Collects device identifiers, build data and display metrics once, in the constructor of a
 * singleton created when the class loads, and exposes them through getters.
 * LLYZApplication.getAppContext() must already return a context when the class is first used,
 * since the constructor calls system services on it at once.
 */
package com.obnevan.support;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.obnevan.flowcloud.LLYZApplication;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceInfo {
	private String macAddress;//手机 mac
	private String imei;
	private String imsi;
	private String phoneNumber;
	private String brand;//手机品牌
	private String osVersion;//手机操作系统版本
	private String ram;//ram
	private String hardware;//手机处理器类型
	private String resolution;//手机分辨率
	private double screenSize;//手机尺寸
	private long memory;//内存总量(MB)
	private String channelId = "";
	private boolean debugMode = false;
	private int sdkVersion = 2;
	private String appVersion = "2.0";
	private Context context;
	private float density;
	private int width;
	private int height;
	/**
	 * Parses the first line of /proc/meminfo, a MemTotal label followed by a kB count; the second
	 * whitespace-separated token divided by 1024 gives MB, e.g. 2048000 kB gives 2000. Any read or
	 * parse error yields 0.
	 */
	public static long readTotalMemory(Context context) {
		try {
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fileReader, 8192);
			long totalMb = Integer.valueOf(reader.readLine().split("\\s+")[1]).intValue()/1024;
			reader.close();
	        return totalMb;
		} catch (Exception e) {
		}
		return 0L;
	}

	private static DeviceInfo instance = new DeviceInfo();
	
	private DeviceInfo(){
		this.context = LLYZApplication.getAppContext();
		WifiManager wm = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		this.macAddress = wm.getConnectionInfo().getMacAddress();
		
		TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
		// Each telephony value falls back to an empty string when its getter returns null.
		imei = telephonyManager.getDeviceId()==null?"":telephonyManager.getDeviceId(); //获取智能设备唯一编号
		imsi = telephonyManager.getSubscriberId()==null?"":telephonyManager.getSubscriberId() ; //获取SIM编号
		phoneNumber = telephonyManager.getLine1Number() ==null?"":telephonyManager.getLine1Number() ; 
		brand = android.os.Build.BRAND;
		osVersion = android.os.Build.VERSION.RELEASE;
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		hardware = android.os.Build.HARDWARE;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics(); 
		double diagonalPixels = Math.sqrt(  
		  Math.pow(metrics.widthPixels, 2) + 
		  Math.pow(metrics.heightPixels, 2)); 
		// Diagonal pixels over 160 times density give inches; e.g. 1080x1920 at density 3 is about
		// 2202.9 pixels, 4.59 inches, rounded to 4.6.
		double screenSize = Math.round(diagonalPixels / (160 * metrics.density)*10) / 10.0; //保留一位小数
		resolution = String.valueOf(metrics.widthPixels) + "X" + String.valueOf(metrics.heightPixels);
		ram="";
		this.screenSize = screenSize;
		this.memory = readTotalMemory(context);
		// Overwrites the empty default; ServiceB and FlowListLoader put this id into their signed
		// URLs.
		this.channelId = "100005";
		this.density = metrics.density;
		this.width = metrics.widthPixels;
		this.height = metrics.heightPixels;
	
	}
	public static DeviceInfo getInstance(){
		return instance;
		
	}
	
	public String getMacAddress() {
		return macAddress;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getBrand() {
		return brand;
	}

	public String getOsVersion() {
		return osVersion;
	}


	public String getHardware() {
		return hardware;
	}

	public String getResolution() {
		return resolution;
	}

	public double getScreenSize() {
		return screenSize;
	}

	public long getMemory() {
		return memory;
	}

	public String getChannelId() {
		return channelId;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}
	
	public float getDensity() {
		return density;
	}
	
	public int getWidth() {
		return width;
	}
}
