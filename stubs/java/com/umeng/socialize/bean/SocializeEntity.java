// A stand-in for the Umeng social share SDK, which can't be had here.
package com.umeng.socialize.bean;

/** The share service a finished post belongs to, named by its descriptor. */
public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
