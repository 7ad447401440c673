// Stands in for the ShareSDK social-share SDK (cn.sharesdk.*), outside code no registry serves: only the
// members the app calls.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}
}
