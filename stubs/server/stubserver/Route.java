// Part of the stub server that stands in for the app's backend: one handler of a request path.
package stubserver;

public interface Route {

	void handle(Request request) throws Exception;
}
