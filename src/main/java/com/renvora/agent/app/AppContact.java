/*
 * Holds shared constants: push alias and tag format templates, argument key names, broadcast
 * action strings and server status codes, all fixed when the class initializes.
 */
package com.renvora.agent.app;

public class AppContact {
    public static boolean isRelease=true;
    /**
     * Computed once at class initialization from isRelease, so assigning isRelease later changes
     * neither this prefix nor the push templates built from it.
     */
    public static String jpush=isRelease?"":"test_";
    public static final String PUSH_ALIAS_USER= jpush+"city%s_user%s";
    public static final String PUSH_TAG_HOUSENEW=jpush+"login%s_city%s";
    public static final String PUSH_TAG_AFFICHE=jpush+"city%s";

    //arg
    public static class Arg{
        public static final String ID="id";
        public static final String KEY="key";
        public static final String MODEL="model";
        public static final String TYPE="type";
    }

    /**
     * The forward reference works because BASIC_ACTION is a compile-time constant inlined here,
     * giving com.renvora.app.login_success.
     */
    public static final String ACTION_LOGIN_SUCCEED =AppContact.BASIC_ACTION+"login_success";
    public static final String ACTION_LOGIN_OUT=AppContact.BASIC_ACTION+"login_out";
    public static final String ACTION_VERSION_UPDATE =AppContact.BASIC_ACTION+"has_update";
    private static final String BASIC_ACTION= "com.renvora.app.";

    public static class HttpStatus{
        public static final int SUCCESS=0;
        public static final int LOGIC_ERROR=1020;
        public static final int RUNTIME_ERROR=1011;
    }
}
