/*
 * Empty final class whose only member is a public no-argument constructor.
 */
package com.beldaren.cmcccontacts;

public final class ResourceStub {
    public ResourceStub() {
        super();
    }
}
