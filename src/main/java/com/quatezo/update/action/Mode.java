/*
 * Two fixed action modes, DIALOG and BROWSER, compared by reference identity.
 */
package com.quatezo.update.action;

public class Mode {

    public static final Mode DIALOG = new Mode(0);
    public static final Mode BROWSER = new Mode(1);

    int value;

    public Mode(int value) {
        this.value = value;
    }
}
