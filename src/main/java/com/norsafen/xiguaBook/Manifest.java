/*
 * Declares the app's custom permission name as a constant, nested like Android's
 * Manifest.permission.
 */
package com.norsafen.xiguaBook;

//自定义的权限
public final class Manifest
{

    public static final class permission
    {

        public static final String JPUSH_MESSAGE = "com.norsafen.xiguaBook.permission.JPUSH_MESSAGE";

    }

}
