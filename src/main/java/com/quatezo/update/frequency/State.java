/*
 * Two fixed check frequencies, ALWAYS and ONCE, compared by reference identity.
 */
package com.quatezo.update.frequency;

public class State {

    public static final State ALWAYS = new State(0);
    public static final State ONCE = new State(1);

    int value;

    public State(int value) {
        this.value = value;
    }
}
