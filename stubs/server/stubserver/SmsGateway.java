// Part of the stub server that stands in for the app's backend: the SMS gateway both apps send their codes through.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SmsGateway {

	/** Messages sent so far, per phone number; only a test's own call reads them back. */
	private static final Map<String, List<String>> sent = new HashMap<String, List<String>>();

	static void register() {
		FlowServer.route("/sendSpecialSms", null, SmsGateway::send);
	}

	/** Sends the code (param "number" or "abc") with template "templateId" to each of "mobiles". */
	static void send(Request r) throws Exception {
		String code = r.param("number").isEmpty() ? r.param("abc") : r.param("number");
		String mobiles = r.param("mobiles");
		if (mobiles.isEmpty() || code.isEmpty()) {
			r.json(new JSONObject().put("result", "-1").put("msg", "缺少号码或内容"));
			return;
		}
		for (String phone : mobiles.split(","))
			deliver(phone, code);
		r.json(new JSONObject().put("result", "1").put("msg", "发送成功"));
	}

	static void clear() {
		synchronized (sent) {
			sent.clear();
		}
	}

	/** Sends a code to the number (also the carriers' order verify codes). */
	static void deliver(String phone, String code) {
		// No message leaves the process here: the code is only appended to an in-memory list,
		// whereas a real SMS gateway delivers it to the phone.
		synchronized (sent) {
			List<String> messages = sent.get(phone);
			if (messages == null) {
				messages = new ArrayList<String>();
				sent.put(phone, messages);
			}
			messages.add(code);
		}
	}

	/** The last code sent to that phone number, or null. */
	public static String lastCode(String phone) {
		synchronized (sent) {
			List<String> messages = sent.get(phone);
			return messages == null ? null : messages.get(messages.size() - 1);
		}
	}
}
