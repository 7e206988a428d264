package bridarel.radhaswamidinod.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The patrika issues grouped by date, handed from the patrika grid to the list of one date.
 * Static, so it holds the last list set; empty before any.
 */
public class patrikaModel {

    private static ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

    public static ArrayList<HashMap<String, String>> getArrayList() {
        return arrayList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show here. Passing null
     * makes getArrayList return null.
     */
    public static void setArrayList(ArrayList<HashMap<String, String>> arrayList) {
        patrikaModel.arrayList = arrayList;
    }
}
