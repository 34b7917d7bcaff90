// A stand-in for the Umeng auto-update SDK, which can't be had here.
package com.umeng.update;

/** The answer of an update check that found a newer version. */
public class UpdateResponse {

    /** The version name of the newer release. */
    public String version;

    public UpdateResponse(String version) {
        this.version = version;
    }
}
