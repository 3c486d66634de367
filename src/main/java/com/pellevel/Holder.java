/*
 * Empty public class with no state and only a no-argument constructor.
 */
package com.pellevel;

public final class Holder {
    public Holder() {
        super();
    }
}
