/*
 * Declares showing, dismissing and querying visibility for dialogs.
 */
package com.norsafen.xiguaBook.read.novel.dialog;

public interface BaseDialog {
    public void show();


    public void dismiss();


    public Boolean isShow();

}
