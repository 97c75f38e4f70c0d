/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can refer to them without repeating the literals.
 */
package com.ixmetra.ncf;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixmetra.ncf.permission.C2D_MESSAGE";

        public static final String MESSAGE = "com.ixmetra.ncf.push.permission.MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.ixmetra.ncf.push.permission.MIPUSH_RECEIVE";

        public static final String RECEIVE_MSG = "com.ixmetra.ncf.permission.RECEIVE_MSG";
    }
}
