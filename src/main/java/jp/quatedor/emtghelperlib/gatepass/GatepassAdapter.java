/*
 * Renders each ticket in a JSON array as a list cell showing the holder's name, optional seat
 * details and one of three states: entered, selected or unselected. `setTicketList` must be called
 * to load tickets; it also decides whether exactly one ticket is still unentered, and in that case
 * `getView` selects that ticket automatically. The tickets the user picks are kept in
 * `selectedArray`, matched by `user_tickets.user_ticket_id`, and callers read and change that
 * array through the public add/remove/query methods. Seat text is shrunk pixel by pixel until it
 * fits the width left by the display and the fixed dp margins.
 */
package jp.quatedor.emtghelperlib.gatepass;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.quatedor.emtghelperlib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GatepassAdapter extends BaseAdapter {

    /**
     * These margins are in dp and turned into pixels with `convertDp2Px`; `resize` takes the left
     * and right margins off the cell width to get the room left for seat text.
     */
    public static final int CELL_LEFT_DEFAULT_MARGINE = 79;
    public static final int CELL_RIGHT_DEFAULT_MARGINE = 14;
    public static final int LISTVIEW_DEFAULT_MARGINE = 17;
    /**
     * This floor is compared with `TextView.getTextSize()`, which is in pixels, so it means 10px
     * and not 10sp.
     */
    public static final float MIN_TEXT_SIZE = 10f;
    public Context                   mContext;
    public LayoutInflater            mInflaytor;
    /**
     * Each element should hold a `user_tickets` object and an `app_ticket_configration` object;
     * `setTicketList` swaps in a whole new array.
     */
    public JSONArray                 ticketArray = new JSONArray();
    /**
     * Holds ticket objects in the order they were added; entries are matched by `user_ticket_id`,
     * never by object identity.
     */
    public JSONArray                 selectedArray = new JSONArray();
    /**
     * True only when exactly one ticket in `ticketArray` has no `stamped_at` value; it is set in
     * `setTicketList`.
     */
    public boolean                   singleTicket;

    public GatepassAdapter(Context context){
        mContext = context;
        mInflaytor = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * セルの幅を計算
     *
     * @return セルの幅
     */
    private int calcCellWidth(){
        Point p = getDisplaySize();
        // The cell width is the display width minus 17dp on each side; for example, 1080px at
        // density 3 gives 1080 - 51*2 = 978px.
        return p.x - (int)(convertDp2Px(LISTVIEW_DEFAULT_MARGINE, mContext) * 2);
    }

    /**
     * A ticket counts when `stamped_at` reads as the string "null", which is what `getString`
     * returns for a JSON null. A `JSONException` ends the loop and returns the count reached so
     * far.
     */
    private int canSwipeCount(){
        int count = 0;
        try {
            for (int i=0; i<ticketArray.length();i++){
                if (ticketArray.getJSONObject(i).getJSONObject("user_tickets").getString("stamped_at").equals("null")){
                    count++;
                }
            }
        }catch (JSONException e1){
        }
        return count;
    }

    /**
     * Dpをpxに変換する
     */
    public static float convertDp2Px(float dpSize, Context context) {
        Resources r = context.getResources();
        // Pixels are dp times density, so 17dp at density 2.0 is 34px.
        return dpSize * r.getDisplayMetrics().density;
    }

    /**
     * ディスプレイの画素数を取得する
     *
     * @return ディスプレイの画素数
     */
    private Point getDisplaySize(){
        Display d = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);
        return p;
    }

    private void resize(TextView textView){
        // 幅のサイズを決定する
        final int listViewWidth = calcCellWidth();
        // Room for the text is the cell width minus 79dp and 14dp; at density 3 that is 978 - (237
        // + 42) = 699px.
        final int textViewWidthMinusMargine = listViewWidth - (int)(convertDp2Px(CELL_LEFT_DEFAULT_MARGINE, mContext) + convertDp2Px(CELL_RIGHT_DEFAULT_MARGINE, mContext));

        // textSizeを調整する。
        Paint paint = new Paint();
        // The loop works in pixels from the current size, which is why the result is applied with
        // `COMPLEX_UNIT_PX` below.
        float textSize = textView.getTextSize();
        paint.setTextSize(textSize);
        // Each pass takes 1px off and measures again. Once the size reaches `MIN_TEXT_SIZE` or
        // goes below it, the size is set to exactly 10px and the loop stops, even if the text
        // still overflows.
        while (textViewWidthMinusMargine < paint.measureText(textView.getText().toString())) {
            // 文字が枠に対して大きすぎる場合
            if (MIN_TEXT_SIZE >= textSize) {
                textSize = MIN_TEXT_SIZE;
                break;
            }
            // テキストサイズを1ずつ小さくして、枠におさまるかを確認する。
            textSize -= 1;
            paint.setTextSize(textSize);
        }

        // サイズを再セットする。
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);


    }

    /**
     * Compares `user_ticket_id` as an int. A missing key or a non-numeric id throws, is swallowed
     * and gives false.
     */
    private boolean searchTickets(JSONArray array,JSONObject jsonObject){
        try {
            for (int i=0; i<array.length();i++){
                if(array.getJSONObject(i).getJSONObject("user_tickets").getInt("user_ticket_id") == jsonObject.getJSONObject("user_tickets").getInt("user_ticket_id")){
                    return true;
                }
            }
        }catch (JSONException e1){
        }
        return false;
    }

    /**
     * Gives the milliseconds from `seattime` until now; the result is negative when `seattime`
     * lies in the future.
     */
    private long seatDIsplayDateInterval(long seattime){
        Date nowtime = new Date();
        long intervaltime = nowtime.getTime() - seattime;
        return intervaltime;
    }

    /**
     * Gives -1 whatever the input.
     */
    private long seatDisplayInterval(long seattime){
        return -1;
    }

    /**
     * Appends with no duplicate check; `getView` looks in `selectedArray` first so it does not add
     * the auto-selected ticket twice.
     */
    public void addTikcetForSelected(JSONObject jobj){
        selectedArray.put(jobj);
    }

    public void selectedReset(){
        // A fresh array replaces the old one, so an array taken earlier from `getSelectedTikcets`
        // keeps its old contents.
        selectedArray = new JSONArray();
    }

    @Override
    public int getCount() {
        return ticketArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // If the position is out of range or not an object, the caller gets this empty object
        // instead of an exception.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = ticketArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay the same across `setTicketList` calls.
        return position;
    }

    public void setTicketList(JSONArray jsonArray){
        // Stores the caller's array reference and recomputes `singleTicket`; `selectedArray` is
        // left as it was.
        ticketArray = jsonArray;
        singleTicket = canSwipeCount() == 1;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // `convertView` is never reused, so every cell is inflated fresh and all its state is set
        // from scratch below.
        View view = mInflaytor.inflate(R.layout.include_gatepass_cell, parent, false);
        JSONObject ticket;
        try {
            ticket = ticketArray.getJSONObject(position);
            // This label is used when no usable name field exists.
            String userName = "同行者";
            // && binds tighter than ||, so the name is used when either first_name or second_name
            // is present; a part that is absent or null is left out of it.
            if (!ticket.getJSONObject("user_tickets").isNull("first_name") &&
                    !ticket.getJSONObject("user_tickets").getString("first_name").equals("null")
                    || (!ticket.getJSONObject("user_tickets").isNull("second_name") &&
                    !ticket.getJSONObject("user_tickets").getString("second_name").equals("null"))){
                JSONObject user = ticket.getJSONObject("user_tickets");
                // When `first_name` is "Taro" and `second_name` is null, this gives "Taro " and
                // then `trim` makes it "Taro".
                String firstName = user.isNull("first_name") || user.getString("first_name").equals("null") ? "" : user.getString("first_name");
                String secondName = user.isNull("second_name") || user.getString("second_name").equals("null") ? "" : user.getString("second_name");
                userName = (firstName + " " + secondName).trim();
            }else if (!ticket.getJSONObject("user_tickets").isNull("seat_user_name") &&
                    !ticket.getJSONObject("user_tickets").getString("seat_user_name").equals("null")){
                // The seat holder's name is used only when neither name part is present.
                userName = ticket.getJSONObject("user_tickets").getString("seat_user_name");
            }
            ((TextView)view.findViewById(R.id.user_name)).setText( userName + " 様");

            // The seat block and the entered/not-entered indicators inside it run only when
            // `is_seat_visible` is 1; otherwise those views keep their layout defaults.
            if(ticket.getJSONObject("app_ticket_configration").getInt("is_seat_visible") == 1){
                long seattime;
                long seatInterval;

                if(!ticket.getJSONObject("app_ticket_configration").getString("seat_display_date").equals("null")){
                    // `seat_display_date` must match "yyyy-MM-dd HH:mm:ss". A `ParseException`
                    // skips the rest of the cell, including the state styling, and is caught at
                    // the bottom.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
                    seattime = sdf.parse(ticket.getJSONObject("app_ticket_configration").getString("seat_display_date")).getTime();

                    seatInterval = seatDisplayInterval(seattime);

                    // A JSON null `seats` reads as "null" here; an object reads as its JSON text,
                    // so this check passes and `getJSONObject` below succeeds.
                    if(!ticket.getJSONObject("user_tickets").getString("seats").equals("null")){
                        String floor = "";
                        String seatStr = "";

                        // `floor` goes alone into `enter_info`. Gate, row and seat1–seat4 are
                        // joined with spaces, skipping null parts: gate "A", row null and seat1
                        // "12" give "A 12". If gate is null, the string starts with a space.
                        JSONObject obj = ticket.getJSONObject("user_tickets").getJSONObject("seats");
                        if(!obj.getString("floor").equals("null")){
                            floor += obj.getString("floor");
                        }

                        ((TextView)view.findViewById(R.id.enter_info)).setText(floor);

                        if(!obj.getString("gate").equals("null")){
                            seatStr += obj.getString("gate");
                        }
                        if(!obj.getString("row").equals("null")){
                            seatStr += " " + obj.getString("row");
                        }
                        if(!obj.getString("seat1").equals("null")){
                            seatStr += " " + obj.getString("seat1");
                        }
                        if(!obj.getString("seat2").equals("null")){
                            seatStr += " " + obj.getString("seat2");
                        }
                        if(!obj.getString("seat3").equals("null")){
                            seatStr += " " + obj.getString("seat3");
                        }
                        if(!obj.getString("seat4").equals("null")){
                            seatStr += " " + obj.getString("seat4");
                        }

                        ((TextView)view.findViewById(R.id.seat_info)).setText(seatStr);
                        // Must run after `setText`, because `resize` measures the text the view
                        // holds at that moment.
                        resize(((TextView)view.findViewById(R.id.seat_info)));

                        ((TextView)view.findViewById(R.id.seat_type)).setText(ticket.getJSONObject("user_tickets").getString("seat_name"));
                        // When seats are known, the mask is hidden and the three detail views are
                        // shown; both "later" branches do the reverse.
                        view.findViewById(R.id.seat_display_mask).setVisibility(View.GONE);
                        view.findViewById(R.id.seat_type).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.enter_info).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.seat_info).setVisibility(View.VISIBLE);
                    }else {
                        ((TextView) view.findViewById(R.id.seat_display_mask)).setText("座席情報は後日表示されます。");
                        view.findViewById(R.id.seat_display_mask).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.seat_type).setVisibility(View.GONE);
                        view.findViewById(R.id.enter_info).setVisibility(View.GONE);
                        view.findViewById(R.id.seat_info).setVisibility(View.GONE);
                    }
                }else{
                    ((TextView)view.findViewById(R.id.seat_display_mask)).setText("座席情報は後日表示されます。");
                    view.findViewById(R.id.seat_display_mask).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.seat_type).setVisibility(View.GONE);
                    view.findViewById(R.id.enter_info).setVisibility(View.GONE);
                    view.findViewById(R.id.seat_info).setVisibility(View.GONE);
                }
                // Inside the seat block, the entered image and label follow `stamped_at`; the
                // state code below may change them again.
                if(ticket.getJSONObject("user_tickets").getString("stamped_at").equals("null")){
                    view.findViewById(R.id.passed_image).setVisibility(View.GONE);
                    view.findViewById(R.id.already_enter).setVisibility(View.GONE);
                }else{
                    view.findViewById(R.id.passed_image).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.already_enter).setVisibility(View.VISIBLE);
                }
            }
            // State order: an entered ticket is shown as disabled ("入場済"); otherwise it is shown
            // as selected if it is in `selectedArray`; otherwise it is auto-selected when
            // `singleTicket` is true; otherwise it is shown as unselected.
            if(!ticket.getJSONObject("user_tickets").getString("stamped_at").equals("null")){
                setDisabled(view,"入場済",true);
            }else{
                if (selectedArray.length() > 0 && searchTickets(selectedArray,ticketArray.getJSONObject(position))){
                    setSelected(view);
                }else {
                    if (singleTicket == true) {
                        setSelected(view);
                        // Recording the auto-selection makes later `getView` calls match it
                        // through `searchTickets`, and `getSelectedTikcets` includes it.
                        addTikcetForSelected(ticket);
                    } else {
                        setUnselected(view);
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key anywhere above stops filling the cell at that point, and the
            // half-filled view is still returned.
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Matches `user_ticket_id` as strings, so a numeric 12 and a string "12" both compare as "12".
     * A `JSONException` ends the search with false.
     */
    public boolean isSelectTicket(JSONObject myTicket){
        try {
            for (int i=0;i<selectedArray.length();i++){
                JSONObject itemTicket = selectedArray.getJSONObject(i);
                if (myTicket.getJSONObject("user_tickets").getString("user_ticket_id").equals(itemTicket.getJSONObject("user_tickets").getString("user_ticket_id"))){
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes only the first entry whose id matches; the `break` also avoids skipping an element
     * after the indices shift.
     */
    public void removeTicketFromSelected(JSONObject myTicket){
        try {
            for (int i=0; i<selectedArray.length();i++){
                JSONObject itemTicket = selectedArray.getJSONObject(i);
                if (myTicket.getJSONObject("user_tickets").getString("user_ticket_id").equals(itemTicket.getJSONObject("user_tickets").getString("user_ticket_id"))){
                    selectedArray.remove(i);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public JSONArray getSelectedTikcets(){
        // Returns the field itself, so changes the caller makes are seen by the adapter until
        // `selectedReset` replaces it.
        return selectedArray;
    }

    /**
     * Styles an entered ticket with black text, the used icon, a grey background and `str` in
     * `already_enter`. `ishere` picks VISIBLE or INVISIBLE for `passed_image`; INVISIBLE still
     * takes up space in the layout.
     */
    public void setDisabled(View view,String str,boolean ishere){
        ((TextView)view.findViewById(R.id.seat_display_mask)).setTextColor(Color.BLACK);
        ((TextView)view.findViewById(R.id.seat_type)).setTextColor(Color.BLACK);
        ((TextView)view.findViewById(R.id.enter_info)).setTextColor(Color.BLACK);
        ((TextView)view.findViewById(R.id.seat_info)).setTextColor(Color.BLACK);
        ((TextView)view.findViewById(R.id.user_name)).setTextColor(Color.BLACK);

        ((ImageView)view.findViewById(R.id.state_image)).setImageResource(R.drawable.gatepass_used);

        ((TextView)view.findViewById(R.id.already_enter)).setText(str);
        view.findViewById(R.id.already_enter).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ticket_background).setBackgroundResource(R.drawable.shape_style_ticket_background_gray);

        if (ishere == false) {
            view.findViewById(R.id.passed_image).setVisibility(View.INVISIBLE);
        }else{
            view.findViewById(R.id.passed_image).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses a white background and black text, except `seat_type`, which takes the
     * `smartticket_seat_type` colour; the entered indicators are hidden but keep their space.
     */
    public void setUnselected(View view){
        ((ImageView)view.findViewById(R.id.state_image)).setImageResource(R.drawable.gatepass_unselect);
        view.findViewById(R.id.passed_image).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.already_enter).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.ticket_background).setBackgroundResource(R.drawable.shape_style_ticket_background_white);
        ((TextView)view.findViewById(R.id.seat_display_mask)).setTextColor(Color.BLACK);
        ((TextView)view.findViewById(R.id.seat_type)).setTextColor(ContextCompat.getColor(mContext,R.color.smartticket_seat_type));
        ((TextView)view.findViewById(R.id.enter_info)).setTextColor(Color.BLACK);
        ((TextView)view.findViewById(R.id.seat_info)).setTextColor(Color.BLACK);
        ((TextView)view.findViewById(R.id.user_name)).setTextColor(Color.BLACK);

    }

    /**
     * Uses a pink background and white text on every text view; the entered indicators are hidden
     * but keep their space.
     */
    public void setSelected(View view){
        ((ImageView)view.findViewById(R.id.state_image)).setImageResource(R.drawable.gatepass_selected);
        view.findViewById(R.id.passed_image).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.already_enter).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.ticket_background).setBackgroundResource(R.drawable.shape_style_ticket_background_pink);

        ((TextView)view.findViewById(R.id.seat_display_mask)).setTextColor(Color.WHITE);
        ((TextView)view.findViewById(R.id.seat_type)).setTextColor(Color.WHITE);
        ((TextView)view.findViewById(R.id.enter_info)).setTextColor(Color.WHITE);
        ((TextView)view.findViewById(R.id.seat_info)).setTextColor(Color.WHITE);
        ((TextView)view.findViewById(R.id.user_name)).setTextColor(Color.WHITE);
    }
}
