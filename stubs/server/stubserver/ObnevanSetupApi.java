// Part of the stub server that stands in for the app's backend: flowcloud feedback from the setup screens.
package stubserver;

import org.json.JSONObject;

class ObnevanSetupApi {

	static void register() {
		FlowServer.route(FlowServer.FLOWCLOUD + "feedback", null, ObnevanSetupApi::feedback);
	}

	/** FeedbackSubmitListener: phoneNumber, contactWay and advice (both URL-encoded). */
	static void feedback(Request r) throws Exception {
		String advice = r.text("advice");
		if (advice.trim().isEmpty()) {
			r.json(ObnevanAccountApi.error("反馈内容为空"));
			return;
		}
		Store.addFeedback(new Feedback(r.param("phoneNumber"), r.text("contactWay"), advice));
		r.json(new JSONObject().put("result", "1").put("msg", "反馈已收到"));
	}
}
