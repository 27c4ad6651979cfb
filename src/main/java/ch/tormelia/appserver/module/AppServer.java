package ch.tormelia.appserver.module;

import ch.tormelia.appserver.util.Logger;

import java.util.Hashtable;
import java.util.Vector;

/** 
 * The <code>AppServer</code> interface is implemented by the appserver daemon.
 * Modules will receive an instance of this interface at init time.
 */
public interface AppServer {
    
	/**
	 * Returns the identifier of the application
	 * @return The identifier of the application
	 */
	public String getAppliName();	
	
	/**
	 * Returns the path of the bin directory
	 * @return The path of the bin directory
	 */
	public String getBinDir();
	
	/**
	 * Returns the path of the data directory
	 * @return The path of the data directory
	 */
	public String getDataDir();

	/**
	 * Provides a reference to reserve a free server of the given service type.
	 * A timeout can be specified to limit the maximum waiting time.
	 * 
	 * @param serviceType The service name of the module
	 * @param timeout The maximum waiting time in milliseconds
	 * @return A reference for this service or null if none was found
	 * @see #grantFreeServer
     * @see #revokeServer
	 */
	public String getFreeServer(String serviceType, long timeout);

	/**
	 * Returns the host name of appserver
	 * @return The host name of appserver
	 */
	public String getHost();
	
	/**
	 * Returns logged messages as a Vector of String contents.
	 * @return The messages (tail entries) of log
	 */
	public Vector getLogTail();
	
	/**
	 * @param moduleName The name of the module
	 * @return A reference to the module logger. 
	 * @see ch.tormelia.appserver.util.Logger
	 */
	public Logger getLogger(String moduleName);

	/**
	 * Returns the path mapped to the given http url.
	 * @param url The http url to search for
	 * @param backUrl The path to add to the url (if not empty)
	 * @return The path mapped to the url or null if no path was found.
	 * @see #registerHttpGETServer
	 * @see #registerHttpPOSTServer
	 */
	public String getMappedPathByURL(String url, String backUrl);
		
	/**
	 * Returns the hashtable of modules as a hashtable with
	 * <code>(component) name <=> version</code> entries.
	 * @return The hashtable of modules
	 */
	public Hashtable getModuleVersions();

	/**
	 * Returns the value which is referenced by the given option key name.
	 * Option names and values are stored as String values.
	 * @param section The name of the module
	 * @param option The key name of the option
	 * @return The value referenced by the given option key
	 * @see #getOptions
	 * @see #setOption
	 * @see #setOptions
	 */
	public String getOption(String section, String option);

	/**
	 * Returns the value which is referenced by the given option key name.
	 * Option names and values are stored as String values. Identical
     * to getOption but supports a default value.
	 * @param section The name of the module
	 * @param option The key name of the option
	 * @param def The value to return if no value is stored
	 * @return The value referenced by the given option key
	 * @see #getOption
	 * @see #getOptions
	 * @see #setOption
	 * @see #setOptions
	 */
	public String getOptionNVL(String section, String option, String def);

	/**
	 * Returns all options.
	 * @return The options
	 */
	public Hashtable getOptions();

	/**
	 * Returns the options of the given section.
	 * @param section The name of the module
	 * @return The options of the section
	 */
	public Hashtable getOptions(String section);

	/** 
	 * Returns the root directory of the server
	 * @return The root directory of the server
	 */
	public String getRootDir();

	/** 
	 * Returns the name of the server for a given url
	 * @param url The url
	 * @return The name of the server
	 */
	public String getServerNameByURL(String url);

	/** 
	 * Returns the url of the server for a given name
	 * @param name The name of the server
	 * @return The url of the server
	 */
	public String getServerURLByName(String name);

	/** 
	 * Returns the module server names having the requested service.
	 * @param service The service name of the module
	 * @return The names of the servers
	 * @see #getServerURLByName
	 */
	public Vector getServers(String service);
    
    /** 
     * Provides connection over handle received from <code>getFreeServer
     * </code> function.
     * @param serviceType The service name of the module
     * @param location The service location
     * @param timeout The maximum waiting time in milliseconds
     * @return The <code>Hashtable</code> object with the service
     * parameters
     * @see #getFreeServer
     * @see #revokeServer
     * @see #grantFreeServer
     */
    public Hashtable getService(String serviceType, String location, long timeout);
	
	/**
	 * Returns the path of the system directory
	 * @return The path of the system directory
	 */
	public String getSystemDir();

	/**
	 * Returns the path of the temporary directory
	 * @return The path of the temporary directory
	 */
	public String getTempDir();

	/** 
	 * Returns the home directory of the current user
	 * @return The home directory of the current user
	 */
	public String getUserDir();

	/**
	 * Grants access to a free server of the given service type.
     * A timeout can be specified to limit the maximum waiting time.
	 * @param serviceType The service name of the module
     * @param timeout The maximum waiting time in milliseconds
     * @return The reference of the server or null if none is available
	 * @see #getFreeServer
     * @see #revokeServer
	 */
	public String grantFreeServer(String serviceType, long timeout);

	/**
	 * Registers a server handling GET requests.
	 * @param ref The RequestServer
	 * @param files The file filter
	 * @see #registerHttpPOSTServer
	 * @see #getMappedPathByURL
	 */
	public void registerHttpGETServer(RequestServer ref, String files);

	/**
	 * Registers a server handling POST requests.
	 * @param ref The RequestServer
	 * @param files The file filter
	 * @see #registerHttpGETServer
	 * @see #getMappedPathByURL
	 */
	public void registerHttpPOSTServer(RequestServer ref, String files);

	/** 
	 * Registers an http url to the hashtable of root servers
	 * @param url The url of the server
	 * @param ref The reference of the server
	 * @see #getMappedPathByURL
	 */
	public void registerUrl(String url, String ref);
	
	/**
	 * Revokes access from a module server by its reference
	 * @param ref The reference of the server
     * @param moduleName The module name of the server
	 */
	public void revokeServer(String ref, String moduleName);
    
	/**
	 * Sends an E-Mail
	 * @param to The E-Mail address of the recipient
	 * @param subject The subject of the E-Mail
	 * @param text The text of the E-Mail
	 * @return The success state as boolean value
	 */
	public boolean sendEMail(String to, String subject, String text);

	/**
	 * Stores the given option value to the given option key name.
	 * Option names and values are stored as String values.
	 * @param section The name of the module
	 * @param option The key name of the option
	 * @param value The value which shall be stored for the given key
	 * @see #getOption
	 * @see #getOptions
	 * @see #setOptions
	 */
	public void setOption(String section, String option, String value);

	/**
	 * Stores the given options collected in a hashtable.
	 * @param options The options as follows: <code>(key) name <=> (value) value</code>
	 * @see #getOption
	 * @see #getOptions
	 * @see #setOption
	 */
	public void setOptions(Hashtable options);
	
	/**
	 * Unregisters an entry from the hashtable of root servers.
	 * @param url The url (key) of the module
	 */
	public void unregisterUrl(String url);
}
