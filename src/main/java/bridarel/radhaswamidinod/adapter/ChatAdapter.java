/*
 * Renders chat messages in a single row layout that holds both a sent bubble and a received
 * bubble. Each bind shows one bubble and hides the other, depending on whether the sender id
 * equals the user id stored in SharedPreference. Timestamps in yyyy-MM-dd HH:mm:ss form start as a
 * full date-and-time label. That label is replaced with "today, time" when the parsed instant is
 * today, or with "yesterday, time" when its date part matches yesterday. notifyData swaps in a
 * whole new list and redraws every row. Sent text goes through Util.decodeFromNonLossyAscii, while
 * received text is shown as stored.
 */
package bridarel.radhaswamidinod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.ChatModel;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    // Holds the sent and received message views of one chat row
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView chatDate;
        public TextView sendDate;
        public TextView sendMessage;
        public TextView receiveDate;
        public TextView receiveMessage;
        public LinearLayout sendLayout;
        public LinearLayout receiveLayout;


        public ViewHolder(View v) {
            super(v);
            sendLayout = (LinearLayout) v.findViewById(R.id.ll_send_message);
            receiveLayout = (LinearLayout) v.findViewById(R.id.ll_receive_message);
            sendDate = (TextView) v.findViewById(R.id.tv_send_time);
            sendMessage = (TextView) v.findViewById(R.id.tv_send_message);
            receiveDate = (TextView) v.findViewById(R.id.tv_recevice_time);
            receiveMessage = (TextView) v.findViewById(R.id.tv_receive_message);
        }
    }

    /**
     * Replaced as a whole by notifyData, never changed item by item here.
     */
    private ArrayList<ChatModel> chatModelArrayList;
    private Context context;

    public ChatAdapter(Context context,ArrayList<ChatModel> chatModelArrayList) {
        this.context=context;
        this.chatModelArrayList=chatModelArrayList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_chat, parent, false);
        ChatAdapter.ViewHolder vh = new ChatAdapter.ViewHolder(v);
        return vh;
    }

    // Shows the message on the sent or received side, with a today/yesterday label where it fits
    @Override
    public void onBindViewHolder(ChatAdapter.ViewHolder holder, final int position) {

        // Holds 0 if parsing fails. DateUtils.isToday is false for that value, so such rows fall
        // through to the yesterday check or keep the full date label.
        long date=getMilliseconds(chatModelArrayList.get(position).getCreatedOn());

        if(chatModelArrayList.get(position).getSenderId().equals( SharedPreference.getUsetId(context))){
            // Both visibilities are set on every bind because rows are recycled; otherwise a row
            // could still show the bubble left over from its previous message.
            holder.sendLayout.setVisibility(View.VISIBLE);
            holder.receiveLayout.setVisibility(View.GONE);
            holder.sendMessage.setText(Util.decodeFromNonLossyAscii(chatModelArrayList.get(position).getMessage()));

            // Sets the full-date label first. The branches below overwrite it only for today or
            // yesterday.
            holder.sendDate.setText(Util.dateFormat(chatModelArrayList.get(position).getCreatedOn(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy hh:mm aa").toUpperCase());

            if(DateUtils.isToday(date)){
                holder.sendDate.setText("today, "+Util.dateFormat(chatModelArrayList.get(position).getCreatedOn(), "yyyy-MM-dd HH:mm:ss", "hh:mm aa").toUpperCase());
            }
            else{
                try {
                    Calendar cal=Calendar.getInstance();
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

                    // Builds yesterday at noon by subtracting one from the day of month.
                    // Calendar's lenient normalizing turns day 0 into the last day of the previous
                    // month, so on the 1st this still lands on the correct day.
                    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)-1, 12, 0, 0);

                    // Compares the first ten characters of createdOn (its yyyy-MM-dd part) with
                    // yesterday's formatted date. Any exception, such as a string shorter than ten
                    // characters, is swallowed and the full-date label stays.
                    if(chatModelArrayList.get(position).getCreatedOn().toString().substring(0,10).equals(sdf.format(cal.getTime()) )){
                        holder.sendDate.setText("yesterday, "+Util.dateFormat(chatModelArrayList.get(position).getCreatedOn(), "yyyy-MM-dd HH:mm:ss", "hh:mm aa").toUpperCase());
                    }
                }catch (Exception e){}
            }
        }
        else {
            holder.sendLayout.setVisibility(View.GONE);
            holder.receiveLayout.setVisibility(View.VISIBLE);
            // Mirrors the sent branch, but the message text is set without decoding.
            holder.receiveMessage.setText(chatModelArrayList.get(position).getMessage());

            holder.receiveDate.setText(Util.dateFormat(chatModelArrayList.get(position).getCreatedOn(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy hh:mm aa").toUpperCase());

            if(DateUtils.isToday(date)){
                holder.receiveDate.setText("today, "+Util.dateFormat(chatModelArrayList.get(position).getCreatedOn(), "yyyy-MM-dd HH:mm:ss", "hh:mm aa").toUpperCase());
            }
            else{
                try {
                    Calendar cal=Calendar.getInstance();
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

                    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)-1, 12, 0, 0);

                    if(chatModelArrayList.get(position).getCreatedOn().toString().substring(0,10).equals(sdf.format(cal.getTime()) )){
                        holder.receiveDate.setText("yesterday, "+Util.dateFormat(chatModelArrayList.get(position).getCreatedOn(), "yyyy-MM-dd HH:mm:ss", "hh:mm aa").toUpperCase());
                    }
                }catch (Exception e){}
            }

        }


    }

    @Override
    public int getItemCount() {
        return chatModelArrayList.size();
    }

    public void notifyData(ArrayList<ChatModel> arrayList){
        // Keeps the caller's list itself and refreshes every row, with no per-item animations.
        chatModelArrayList=arrayList;
        notifyDataSetChanged();
    }

    private long getMilliseconds(String date) {
        // Parses in the device's default time zone. On a ParseException it returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millis = 0;
        try {
            Date mDate = sdf.parse(date);
            millis = mDate.getTime();
        } catch (ParseException e) {
        }
        return millis;
    }
}
