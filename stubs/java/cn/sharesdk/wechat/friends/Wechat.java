// Stands in for the ShareSDK social-share SDK (cn.sharesdk.*), outside code no registry serves: only the
// members the app calls.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat {

	public static final String NAME = "Wechat";

	public static class ShareParams extends Platform.ShareParams {
	}
}
