/*
 * Fixed integer ids for three bindable names, numbered from 0.
 */
package com.renvora.agent;

public class BR {
        public static final int _all = 0;

        public static final int searchHisModel = 1;

        public static final int searchModel = 2;

}
