/*
 * Holds the server base address and the login path appended to it.
 */
package com.norsafen.xiguaBook.readNative.constant;

public class URLConstants {
	public static final String BASE_URL = "https://www.novel-host.example/interface/";
	public static final String login="UserInterface.php?method=userLogin";
}
