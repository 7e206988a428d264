package bridarel.radhaswamidinod.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The photo albums, handed from the album grid to the photos of one album. Static, so it holds the
 * last list set; empty before any.
 */
public class photoModel {

    private static ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

    public static ArrayList<HashMap<String, String>> getArrayList() {
        return arrayList;
    }

    /**
     * Keeps the given list itself, not a copy. After a null is set, getArrayList returns null
     * rather than an empty list.
     */
    public static void setArrayList(ArrayList<HashMap<String, String>> arrayList) {
        photoModel.arrayList = arrayList;
    }
}
