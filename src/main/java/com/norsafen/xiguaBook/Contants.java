/*
 * Shared constant holding the update event name "UPDATE".
 */
package com.norsafen.xiguaBook;

public class Contants {

    public static final String EVENT_UPDATE = "UPDATE";

}
