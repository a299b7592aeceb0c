/*
 * Holds one permission name constant, C2D_MESSAGE, in a nested permission class.
 */
package com.dalrevo.ongkir;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalrevo.ongkir.jtp.permission.C2D_MESSAGE";
    }
}
