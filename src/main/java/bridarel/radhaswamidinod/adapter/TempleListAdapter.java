/*
 * Lists TempleModel places with their names and full addresses, and offers directions to each one.
 * Tapping a row's navigation icon reads the device position through GPSTracker and stores it in
 * latlong. If the saved GPS preference is on and a position came back, a confirm dialog opens;
 * otherwise a toast is shown. Confirming parses latlong and the temple's coordinates and opens the
 * Google Maps app with a directions URL. The click listener writes latlong and the dialog's yes
 * button later reads it, so the dialog must only be opened through that listener.
 */
package bridarel.radhaswamidinod.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.TempleModel;
import bridarel.radhaswamidinod.utils.GPSTracker;
import bridarel.radhaswamidinod.utils.SharedPreference;

public class TempleListAdapter extends RecyclerView.Adapter<TempleListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<TempleModel> templeModelArrayList;
    /**
     * Holds latitude then longitude as strings. It is rewritten on every navigation tap and is
     * null before the first one.
     */
    private String[] latlong;

    public TempleListAdapter(Context context, ArrayList<TempleModel> templeModelArrayList) {

        this.templeModelArrayList = templeModelArrayList;
        this.context = context;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_locate_us_recycler_view, parent, false);

        return new MyViewHolder(itemView);
    }

    /*When user click on button dialog box shown for navigation*/
    private void showNavigateDialog(final double lat, final double lng) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View myView = LayoutInflater.from(context).inflate(R.layout.dialog_navigate_location, null);
        dialog.setContentView(myView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        TextView yes = (TextView) myView.findViewById(R.id.tv_yes);
        TextView no = (TextView) myView.findViewById(R.id.tv_no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Uses the position captured at tap time.
                showDirections(Double.parseDouble(latlong[0]), Double.parseDouble(latlong[1]), lat, lng);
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

    /*Get the app current latitute and longitude*/
    public String[] getCurrentLatLong() {
        // The "0.0","0.0" default is returned whenever canGetLocation is false, and the click
        // check treats it as having no position.
        String[] arrayOfLatLong = {"0.0", "0.0"};
        GPSTracker gps;
        String lat = "", lng = "";

        gps = new GPSTracker(context);
        double latitude = 0;
        double longitude = 0;
        // check if GPS enabled
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            lat = String.valueOf(latitude);
            lng = String.valueOf(longitude);

            // String.valueOf on a double gives text such as "12.5". A real reading of exactly 0.0
            // in either coordinate also yields "0.0", so the click check treats it as having no
            // position.
            arrayOfLatLong = new String[]{lat, lng};
        }

        return arrayOfLatLong;
    }

    /*Open Google Maps with directions from the current location to the given point*/
    public void showDirections(double currentLat, double currentLong, double lat, double longi) {
        try {
            final Intent intent = new Intent(
                    android.content.Intent.ACTION_VIEW, Uri
                    .parse("http://maps.google.com/maps?saddr="
                            + currentLat + "," + currentLong + "&daddr="
                            + lat + "," + longi));
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.mLocateUsHeadingTextView.setText(templeModelArrayList.get(position).getName());
        // Joins address, city, state and country with single spaces. A null part is rendered as
        // the text "null" by string concatenation.
        holder.mLocateUsContentTextView.setText(templeModelArrayList.get(position).getAddress() + " " +
                templeModelArrayList.get(position).getCity() + " " +
                templeModelArrayList.get(position).getState() + " " +
                templeModelArrayList.get(position).getCountry());

        holder.mNavigationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read fresh on every tap and kept in the field so the dialog's yes button can use
                // it later.
                latlong = getCurrentLatLong();
                // Directions need the stored GPS preference on and a position from
                // canGetLocation above, which is "0.0","0.0" when there is none.
                if (SharedPreference.getGPSStatus(context) && !latlong[0].equals("0.0") && !latlong[1].equals("0.0")) {
                    // The temple's coordinate strings are parsed here. A null or non-numeric value
                    // makes parseDouble throw before the dialog opens.
                    showNavigateDialog(Double.parseDouble(templeModelArrayList.get(position).getLattitude()),
                            Double.parseDouble(templeModelArrayList.get(position).getLongitude()));

                } else {

                    Toast.makeText(context, context.getString(R.string.current_location_is_off), Toast.LENGTH_LONG).show();
                }

            }
        });

        setFontOfText(holder);
    }

    @Override
    public int getItemCount() {
        return templeModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mLocateUsHeadingTextView;
        public TextView mLocateUsContentTextView;
        public ImageView mNavigationImageView;

        public MyViewHolder(View view) {
            super(view);
            mLocateUsHeadingTextView = (TextView) view.findViewById(R.id.tv_locate_heading);
            mLocateUsContentTextView = (TextView) view.findViewById(R.id.tv_locate_content);
            mNavigationImageView = (ImageView) view.findViewById(R.id.iv_navigation);
        }
    }

    /**
     * Runs on every bind and changes only the heading's typeface. The address line keeps the
     * default font.
     */
    private void setFontOfText(MyViewHolder holder) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MyriadPro-Bold.otf");
        holder.mLocateUsHeadingTextView.setTypeface(tf);

    }


}
