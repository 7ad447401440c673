// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.manager.status.store.InstallRecordStore, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.manager.status.store;

import android.content.Context;

import java.util.List;

import com.offerwall.sdk.base.service.manager.status.model.InstallRecord;

public class InstallRecordStore {
	public static InstallRecordStore getInstance(Context context) { return new InstallRecordStore(); }
	public void saveAll(List<InstallRecord> records) {}
	public InstallRecord find(String packageHash) { return null; }
	public boolean canSave(InstallRecord record) { return false; }
	public void save(InstallRecord record) {}
}
