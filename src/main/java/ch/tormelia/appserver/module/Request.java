package ch.tormelia.appserver.module;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The <code>Request</code> object holds the arguments and the
 * results of a request passed to a RequestServer.
 */
public class Request {
	/* error constants */
	public static final int OK = 0;
	/**
	 * Error ids stored by setError and returned by getErrorId; 0 means no error.
	 */
	public static final int UNKNOWN_ERROR = 1;
	public static final int NETWORK_ERROR = 2;
	public static final int INTERFACE_ERROR = 3;
	public static final int SERVER_ERROR = 4;

	/**
	 * The input and output streams of the request.
	 */
	protected InputStream in;
	protected OutputStream out;

	/**
	 * The request id
	 */
	protected int reqid;

	/**
	 * The request sessionid
	 */
	protected long sessionid;

	/**
	 * The environment parameters that the module parsed from the request
	 */
	protected Hashtable env;

	/**
	 * The input parameters that the module parsed from the request
	 */
	protected Hashtable params;

	/**
	 * The error id (or default 0)
	 */
	protected int error = OK;

	/**
	 * The error message
	 */
	protected String message = "";

	/**
	 * The name of the Service to serve this request
	 */
	protected String service = "";

	/**
	 * The name of the Port
	 */
	protected String port = "";

	/**
	 * The arguments passed to the module service
	 */
	protected Vector arguments;

	/**
	 * The results of the request
	 */
	protected Vector results = null;

	public Vector getArguments() {
		return arguments;
	}
	
	public Hashtable getEnv() {
		return env;
	}

	public int getErrorId() {
		return error;
	}

	public String getErrorMessage() {
		return message;
	}

	public InputStream getInputStream() {
		return in;
	}

	public OutputStream getOutputStream() {
		return out;
	}

	public Hashtable getParams() {
		return params;
	}

	public String getPort() {
		return port;
	}

	public int getRequestId() {
		return reqid;
	}

	/**
	 * @return The request port (-1 if none was set or it is not a number)
	 */
	public int getRequestPort() {
		// Throws NullPointerException if no environment has been set, since env starts as null.
		String line = (String) env.get("Request-Port");
		if (line == null) {
			return -1;
		}
		// A present but non-numeric value (for example "abc") yields -1, the same as a missing
		// header, so callers cannot tell the two apart.
		try {
			return Integer.parseInt(line);
		} catch (java.lang.NumberFormatException e) {
			return -1;
		}
	}

	public String getService() {
		return service;
	}

	public long getSessionId() {
		return sessionid;
	}

	/**
	 * The base class writes nothing; subclasses define the wire format.
	 */
	public void marshalOutput(OutputStream out) {
		/* Done by subclasses */
	}

	public void parseInput(InputStream in) {
		/* Done by subclasses */
	}

	public void setEnv(Hashtable env) {
		this.env = env;
	}

	/**
	 * OK returns early, leaving any earlier error id and message in place. Any id outside 1 to 4
	 * is still stored as given but gets the "unknown error" message.
	 */
	public void setError(int id) {
		String str = null;
		switch (id) {
			case OK:
				return;
			case INTERFACE_ERROR:
				str = "interface error";
				break;
			case SERVER_ERROR:
				str = "server error";
				break;
			case NETWORK_ERROR:
				str = "network error";
				break;
			case UNKNOWN_ERROR:
			default:
				str = "unknown error";
		}
		error = id;
		message = str;
	}

	/**
	 * Stores id and message as given with no check, so the message may be null or not match the
	 * id.
	 */
	public void setError(int id, String msg) {
		error = id;
		message = msg;
	}

	public void setInputStream(InputStream in) {
		this.in = in;
	}
	
	public void setOutputStream(OutputStream out) {
		this.out = out;
	}
	
	public void setParams(Hashtable params) {
		this.params = params;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setRequestId(int reqid) {
		this.reqid = reqid;
	}

	public void setResults(Vector results) {
		this.results = results;
	}
	
	public void setService(String service) {
		this.service = service;
	}

	public void setSessionId(long sessionid) {
		this.sessionid = sessionid;
	}
}
