package ch.tormelia.appserver.module;

/** 
 * The <code>Module</code> interface is implemented by appserver modules.
 */
public interface Module {

	/** 
     * Module initialization routine.
     * @param appserver The appserver the module runs in
	 */
	public void init(AppServer appserver);
	
	/** 
     * Module termination routine.
	 */
	public void terminate();
	
	/** 
	 * @return The load order
	 */
	public int getLoadOrder();
	
	/** 
	 * @return The logical name of the module
	 */
	public String getName();

	/** 
	 * @return The version number of the module
	 */
	public String getVersion();
}
