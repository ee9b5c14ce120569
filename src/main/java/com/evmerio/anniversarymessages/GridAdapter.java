/*
 * Supplies the cells of a grid: each cell is a card with an image and a text, taken by position
 * from the drawable-id list and the text list given to the constructor. getView inflates a cell
 * only when no recycled view is passed in. At that point it sizes the card margins and the text
 * from MainActivity's screen values. On every call it rebinds the text and image. getItemViewType
 * reads a separate static item list and reports a position as an ad when that list's entry is a
 * HashMap.
 */
package com.evmerio.anniversarymessages;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    ArrayList<Integer> gimg;
    private ArrayList<String> stext;
    private ArrayList<String> stext2;
    ArrayList<Integer> catimgidslist;
    private LayoutInflater inflater = null;
    private Context c,context;
    private static final int CONTENT_TYPE = 0; //normal type
    private static final int AD_TYPE = 1; //ad
    /**
     * Static, so each new adapter replaces the list seen by every instance.
     */
    public static List<Object> mRecyclerViewItems;
    ViewHolder holder;
    int height;
    int width;
    public GridAdapter(Context c, ArrayList<Integer> gimg, ArrayList<String> stext, ArrayList<Integer> catimgidslist,List<Object> mRecyclerViewItems) {
        this.c = c;
        this.gimg = gimg;
        this.catimgidslist=catimgidslist;
        this.stext=stext;
        inflater = LayoutInflater.from(c);
        context=c;
        this.mRecyclerViewItems = mRecyclerViewItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Only HashMap entries count as ads; every other object, including null, is treated as
        // normal content.
        if (mRecyclerViewItems.get(position)instanceof HashMap) {
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }
    
    @Override
    public int getCount() {
        Log.e("stext.sixe","......"+stext.size());
        // The count follows the text list, so catimgidslist needs at least as many entries or
        // get(position) in getView throws IndexOutOfBoundsException.
        return stext.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    ImageView imageview;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e("Total Collection","....."+ stext);

        // A new cell is built only when no recycled view is given; the holder stored as the view's
        // tag lets recycled cells skip the findViewById lookups.
        if (convertView == null)
        {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_items, null);
            holder.image=(ImageView) convertView.findViewById(R.id.gridimage);
            holder.gridcard = (CardView) convertView.findViewById(R.id.gridcard);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.gridcard.getLayoutParams();
            // Margin is 2.1% of screen width on every side, e.g. 1080 px wide gives (int) 22.68 =
            // 22 px.
            int value = (int) ((MainActivity.displayMetrics.widthPixels) * 0.021);
            marginParams.setMargins(value, value, value, value);
            holder.gridcard.requestLayout();
            holder.gridtext = (TextView) convertView.findViewById(R.id.gridtext);
            holder.gridtext.setTypeface(MainActivity.face3senbold);
            holder.gridtext.setTextSize(26);
            // Overrides the 26 set just above: screen_size 1 gives 30, 2 gives 26, any other value
            // gives 17.
            if (MainActivity.screen_size==1)
            {
                holder.gridtext.setTextSize(30);
            }
            else if (MainActivity.screen_size==2)
            {
                holder.gridtext.setTextSize(26);
            }
            else
            {
                holder.gridtext.setTextSize(17);
            }
            holder.image.setTag(position);
            holder.gridtext.setTag(position);
            convertView.setTag(holder);
        }
        else
            {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text and image are rebound on every call because a recycled cell still shows the
        // position it was last used for.
        String text = stext.get(position);
            holder.gridtext.setText(text);

            imageview = holder.image;
            holder.image.setImageResource(catimgidslist.get(position));

        final ViewGroup.LayoutParams params = imageview.getLayoutParams();
        // Image height is just over half of MainActivity.sw, e.g. sw 1080 gives (int) 553.5 = 553;
        // the existing params object is changed in place.
        params.height = (int) ((MainActivity.sw/2.0)*1.025);

        return convertView;
    }
    class ViewHolder {

        public CardView gridcard;
        public TextView gridtext;
        public ImageView image;
    }
}
