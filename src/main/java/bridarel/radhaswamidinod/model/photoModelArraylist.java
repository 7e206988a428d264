package bridarel.radhaswamidinod.model;

import java.util.ArrayList;

/**
 * The photo addresses of the open album, so the photo dialog can page through them. Static, so it
 * holds the last list set; empty before any.
 */
public class photoModelArraylist {

    private static ArrayList<String> arrayList = new ArrayList<>();

    public static ArrayList<String> getArrayList() {
        return arrayList;
    }

    /**
     * Stores the caller's list by reference, not a copy. Setting null makes later gets return
     * null.
     */
    public static void setArrayList(ArrayList<String> arrayList) {
        photoModelArraylist.arrayList = arrayList;
    }
}
