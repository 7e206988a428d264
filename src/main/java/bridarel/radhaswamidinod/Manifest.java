/*
 * Holds one permission name as a string constant under a nested class.
 */
package bridarel.radhaswamidinod;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "bridarel.com.radhaswamidinod.permission.C2D_MESSAGE";
    }
}
