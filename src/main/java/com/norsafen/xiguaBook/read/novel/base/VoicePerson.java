/*
 * Holds one voice entry's display name, code and checked flag, which the list adapter reads and
 * toggles to show selection.
 */
package com.norsafen.xiguaBook.read.novel.base;

public class VoicePerson {
    private String vPersonName;
    private String vPersonCode;
    /**
     * The adapter sets this through setCheck when the selection moves.
     */
    private boolean isCheck;

    public String getvPersonName() {
        return vPersonName;
    }

    public void setvPersonName(String vPersonName) {
        this.vPersonName = vPersonName;
    }

    public String getvPersonCode() {
        return vPersonCode;
    }

    public void setvPersonCode(String vPersonCode) {
        this.vPersonCode = vPersonCode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * The flag keeps Java's default of false, so entries built here start unchecked.
     */
    public VoicePerson(String vPersonName, String vPersonCode) {
        this.vPersonName = vPersonName;
        this.vPersonCode = vPersonCode;
    }

    public VoicePerson(String vPersonName, String vPersonCode, boolean isCheck) {
        this.vPersonName = vPersonName;
        this.vPersonCode = vPersonCode;
        this.isCheck = isCheck;
    }
}
