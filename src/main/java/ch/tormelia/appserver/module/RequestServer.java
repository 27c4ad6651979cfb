package ch.tormelia.appserver.module;

/**
 * A <code>RequestServer</code> is registered with the appserver to serve
 * the requests that it is passed.
 * @see AppServer#registerHttpGETServer
 * @see AppServer#registerHttpPOSTServer
 */
public interface RequestServer {
}
