/*
 * Shows a Google map with a marker for the device's position and one marker per temple returned by
 * a temple API call, then moves the camera so every marker fits. onCreateView starts the network
 * request and the asynchronous map setup together, so either can finish first; onMapReady and the
 * request's success path both call addMarker. The shared bounds builder collects each marker
 * position for the camera. The device position is kept in latlong as two strings, with "0.0"
 * meaning unknown, and the marker click handler reads it later to offer directions through the
 * Maps app.
 */
package bridarel.radhaswamidinod.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.TempleModel;
import bridarel.radhaswamidinod.model.UpdatesModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.TempleApicall;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.GPSTracker;
import bridarel.radhaswamidinod.utils.SharedPreference;

public class MapFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Set only in onMapReady, so it is null until the map is ready.
     */
    private GoogleMap mMap;
    private ArrayList<UpdatesModel> UpdatesModelList = new ArrayList<>();
    private ArrayList<TempleModel> templeModelArrayList = new ArrayList<>();
    /**
     * Collects every position added in this fragment, including the current location. It is never
     * reset, so a second addMarker pass includes the same points again, which leaves the bounds
     * unchanged.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /**
     * Latitude and longitude as strings, taken once in onMapReady and read later by the marker
     * click listener; "0.0" in either slot means no location.
     */
    private String[] latlong;
    /**
     * Gets onCreate here in onCreateView and onResume once the map is ready.
     */
    private MapView mMapView;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false); // inflate the layout fragment_map for this fragment
        // The temple request starts before the map exists, so its callback can run before
        // onMapReady. That is why onMapReady calls addMarker as well.
        callApi();
        // Initializes the Maps SDK so BitmapDescriptorFactory can build marker icons.
        MapsInitializer.initialize(getActivity());
        mMapView = (MapView) rootView.findViewById(R.id.fragment_map_container);
        // The MapView must receive onCreate before getMapAsync is called on it.
        mMapView.onCreate(savedInstanceState);
        // This fragment's onMapReady runs once the map can be used.
        mMapView.getMapAsync(this);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Removes any markers already on the map before they are drawn again.
        mMap.clear();
        // The location is read once; later marker taps use this snapshot, not a fresh fix.
        latlong = getCurrentLatLong();
        // "0.0" is the value getCurrentLatLong returns when no location is available, so a fix of
        // exactly zero latitude or longitude is treated as no location.
        if(!latlong[0].equals("0.0") && !latlong[1].equals("0.0"))
        {
            LatLng latLng = new LatLng(Double.parseDouble(latlong[0]), Double.parseDouble(latlong[1]));
            // The marker also depends on the stored GPS setting. With that setting off, the
            // position stays in latlong but adds no marker and no bounds point.
            if (SharedPreference.getGPSStatus(getActivity())) {
                MarkerOptions markerOptions = new MarkerOptions();
                mMap.addMarker(markerOptions.position(latLng)
                        .title("Current Location")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.current_location)));
                // Added to the bounds so the camera frames the user together with the temples.
                builder.include(markerOptions.getPosition());
            }
        }
        // Starts the map view drawing.
        mMapView.onResume();
        // If temples are not loaded yet, the list is empty and only the camera step runs. That
        // step frames the current location if it was added; with no points at all, builder.build
        // throws and addMarker's catch swallows the exception.
        addMarker();
    }

    /**
     * Returns {latitude, longitude} as strings from a new GPSTracker, or {"0.0","0.0"} when it
     * cannot get a location. For example, a fix of 12.5, 45.25 gives {"12.5","45.25"} through
     * String.valueOf.
     */
    public String[] getCurrentLatLong() {
        String[] arrayOfLatLong = {"0.0", "0.0"};
        GPSTracker gps = new GPSTracker(getActivity());
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            arrayOfLatLong[0] = String.valueOf(latitude);
            arrayOfLatLong[1] = String.valueOf(longitude);
        }
        return arrayOfLatLong;
    }
    /**
     * Asks the user to confirm before opening directions from the current position to a tapped
     * marker. Yes dismisses the dialog and calls showDirections; No only dismisses it.
     */
    private void showNavigateDialog(final double currentLat, final double currentLong, final double latitude, final double longitude) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View myView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_navigate_location, null);
        dialog.setContentView(myView);
        dialog.setCancelable(false);
        // A touch outside the window closes the dialog without navigating, the same as No.
        dialog.setCanceledOnTouchOutside(true);
        TextView yes = (TextView) myView.findViewById(R.id.tv_yes);
        TextView no = (TextView) myView.findViewById(R.id.tv_no);


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDirections(currentLat,currentLong,latitude,longitude);


            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        dialog.show();
    }
    /**
     * Fetches temples behind a progress dialog, which is hidden on every completion. A server
     * error message is shown in an alert. A connection failure shows an alert without buttons, and
     * any other exception only hides the progress.
     */
    private void callApi() {
        final ProgressDialog dialog = DialogUtil.getProgressDialog(getActivity());
        dialog.show();
        final TempleApicall templeApicall = new TempleApicall(getActivity());
        HttpRequestHandler.getInstance(getActivity()).executeRequest(templeApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception exception) {
                DialogUtil.hideProgressDialog(dialog);
                if (exception == null) {
                    if (templeApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(getActivity(), templeApicall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        try {
                            templeModelArrayList = templeApicall.getValues();
                            // Only a non-null result is drawn; the markers appear only if mMap has
                            // already been set by onMapReady.
                            if(templeModelArrayList!=null)
                            {
                               addMarker();
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (exception.toString().contains(getString(R.string.value))|| exception.toString().contains("com.android.volley.NoConnectionError")) {
                    DialogUtil.showAlertWithoutButton(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }, false);
    }

    /**
     * Opens the Maps app with saddr as the start and daddr as the destination, each written as
     * "lat,lng". For example, going from 12.5, 45.25 to 13.0, 46.0 builds
     * ...?saddr=12.5,45.25&daddr=13.0,46.0. setClassName targets that app's activity directly, so
     * startActivity throws ActivityNotFoundException if the app is absent.
     */
    public void showDirections(double currentLat, double currentLong,double lat, double longi){
        Intent intent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps" + "?saddr=" + currentLat+","+currentLong+"&daddr="+ lat+","+longi));
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(intent);}
    /**
     * Adds one marker per temple: the star icon when isStarTemple is "1", the ashram icon
     * otherwise. Each marker goes into the bounds, then the camera fits them all. Any exception,
     * such as an unparsable coordinate, a null map or empty bounds, stops the rest of the method
     * without notice.
     */
    private void addMarker() {

        try {
            if(templeModelArrayList.size()!=0)
            {
                for(int i=0;i<templeModelArrayList.size();i++)
                {
                    // Coordinates arrive as strings. A bad value throws NumberFormatException,
                    // which ends the loop but keeps the markers already added.
                    double lat = Double.parseDouble(templeModelArrayList.get(i).getLattitude());
                    double lng = Double.parseDouble(templeModelArrayList.get(i).getLongitude());
                    LatLng newLatLng = new LatLng(lat, lng);
                    MarkerOptions markerOptions = new MarkerOptions();
                   if(templeModelArrayList.get(i).getIsStarTemple().toString().equals("1"))
                   {
                       mMap.addMarker(markerOptions.position(newLatLng).title("Star Temple").icon(BitmapDescriptorFactory.fromResource(R.drawable.star_temple)));

                   }
                    else
                   {
                       mMap.addMarker(markerOptions.position(newLatLng).title("Aashram").icon(BitmapDescriptorFactory.fromResource(R.drawable.ashram)));

                  }
                    builder.include(markerOptions.getPosition());
                    // The map holds a single click listener, so each pass replaces the previous
                    // one. The last one set handles every marker, the current-location marker
                    // included.
                    mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                        @Override
                        public boolean onMarkerClick(Marker marker) {

                            // Directions need a known position as well as location switched on.
                            if(SharedPreference.getGPSStatus(getActivity()) && !latlong[0].equals("0.0") && !latlong[1].equals("0.0"))
                            {
                                showNavigateDialog(Double.parseDouble(latlong[0]),Double.parseDouble(latlong[1]),marker.getPosition().latitude,marker.getPosition().longitude);

                            }
                            else
                            {
                                Toast.makeText(getActivity(), getString(R.string.current_location_is_off), Toast.LENGTH_LONG).show();

                            }
                            // Returning false keeps the map's default behaviour: it centers on the
                            // marker and shows its title.
                            return false;
                        }
                    });
                }
            }

            // The 50 is the padding in pixels between the bounds and the map's edges.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
            mMap.moveCamera(cu);
        }
        catch (Exception e)
        {

        }


    }
}
