/*
 * Holds serializable user settings: email enabled and sent flags, a group name with a checked
 * flag, and a notification popup timer that defaults to 1.
 */
package util;

import java.io.Serializable;

public class LoggingConfiguration implements Serializable{

	private static final long serialVersionUID = 1L;

	public LoggingConfiguration(){
		emailEnable = false;
		emailSent = false;
		groupNameChecked = false;
		groupName = "";
		notificationPopupTimer = 1;
	}
	public boolean emailEnable = false;
	public boolean emailSent = false;
	public boolean groupNameChecked = false;
	public String groupName;
	public int notificationPopupTimer = 1;
}
