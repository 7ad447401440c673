// Part of the stub server that stands in for the app's backend: one piece of feedback a user sent.
package stubserver;

public class Feedback {

	public final String phone;
	public final String contactWay;
	public final String advice;

	Feedback(String phone, String contactWay, String advice) {
		this.phone = phone;
		this.contactWay = contactWay;
		this.advice = advice;
	}
}
