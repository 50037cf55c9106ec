// Stand-in for the app's server (which can't be had here): one route's work, from a request to its reply.
package stubserver;

public interface Handler {
    Reply handle(Request request) throws Exception;
}
