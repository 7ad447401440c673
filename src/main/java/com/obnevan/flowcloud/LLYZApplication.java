/*
 * Application subclass whose onCreate caches the application context statically, resets session
 * state to zero and creates both module lists; static setters and getters share the running flag
 * and session state process-wide.
 */
package com.obnevan.flowcloud;

import android.content.Context;

import com.bramerex.FlowApp;

import java.util.LinkedList;

public class LLYZApplication extends FlowApp {
	private static boolean running = false;
	private static  int sessionState;
	public static int versionCode=43;
	private LinkedList modules;
	private LinkedList shownModules;
	private static Context appContext;
	public static void setSessionState(int sessionState) {
		LLYZApplication.sessionState = sessionState;
	}
	public static void setRunning(boolean running) {
		LLYZApplication.running = running;
	}
	public static boolean isRunning() {
		return running;
	}
	public static int getSessionState() {
		return sessionState;
	}
	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getAppContext() {
		return appContext;
	}
	/**
	 * Returns null before onCreate; both lists are raw, untyped LinkedLists.
	 */
	public LinkedList getModules(){
		return modules;
	}
	
	public LinkedList getShownModules(){
		return shownModules;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		sessionState=0;
		modules = new LinkedList();
		shownModules = new LinkedList();
	}
}
