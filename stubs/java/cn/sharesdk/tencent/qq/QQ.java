// Stands in for the ShareSDK social-share SDK (cn.sharesdk.*), outside code no registry serves: only the
// members the app calls.
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";
}
