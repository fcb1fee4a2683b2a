/*
 * Colour picker row that keeps a colour as separate red, green and blue ints and exchanges it as
 * "r:g:b" text. setInfo and setColor parse such a string into the fields and paint the swatch, and
 * getText and getColor give the value back. The edit button opens a dialog whose grid shows the
 * eight presets in strCol. Clicking a preset updates the fields, both swatches and strColor, then
 * passes the packed colour to the listener. tip refers to the swatch of the most recently opened
 * dialog, so setColor repaints it too.
 */
package cn.com.garvozo.gui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.utils.Log;

public class PaletteView extends LinearLayout {
    private OnColorChangeListener listener;
    private TextView palette_info;
    private TextView show_col,tip;
    private Button edit;
    private int r ;
    private int g ;
    private int b ;
    private String keyValue;
    private String lastValue;
    /**
     * Stays null until a grid preset is picked, since only the item click assigns it.
     */
    private String strColor;
    private String str;
    private GridView gridView;
    /**
     * Preset colours in "r:g:b" form; the grid shows them in this order, and a click reads the
     * entry at the clicked position.
     */
    private  String strCol[]={"255:255:255", "0:0:0", "255:0:0", "0:255:0", "255:255:0", "0:0:255", "160:0:255", "0:255:255"};
    public String getK() {
        return keyValue;
    }

    public void setK(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getL() {
        return lastValue;
    }

    public void setL(String lastValue) {
        this.lastValue = lastValue;
    }

    public String getText() {
        Log.d("Palette",r+":"+g+":"+b);
        // Gives back the same "r:g:b" form that setInfo and setColor parse, so the value
        // round-trips.
        return r+":"+g+":"+b;
    }

    public void setInfo(String info, String str) {
        palette_info.setText(info);
        // The split works from the last colon. For "160:0:255", str1 is "160:0" and b is "255",
        // then r is "160" and g is "0". A string with fewer than two colons makes substring throw,
        // and non-digits make parseInt throw.
        String str1=str.substring(0,str.lastIndexOf(":"));
        String str_b=str.substring(str.lastIndexOf(":") + 1);
        String str_r=str1.substring(0,str1.lastIndexOf(":"));
        String str_g=str1.substring(str1.lastIndexOf(":") + 1);

        r=Integer.parseInt(str_r);
        g=Integer.parseInt(str_g);
        b=Integer.parseInt(str_b);
        show_col.setBackgroundColor(Color.rgb(r,g,b));
        this.str=r+":"+g+":"+b;
        Log.d("Palette","init: "+r+":"+g+":"+b);

    }
    public int getColor(){
        return Color.rgb(r,g,b);
    }
    /**
     * Parses like setInfo but leaves str alone and also repaints the dialog swatch if a dialog has
     * been opened.
     */
    public void setColor(String str){
        String str1=str.substring(0,str.lastIndexOf(":"));
        String str_b=str.substring(str.lastIndexOf(":") + 1);
        String str_r=str1.substring(0,str1.lastIndexOf(":"));
        String str_g=str1.substring(str1.lastIndexOf(":") + 1);
        r=Integer.parseInt(str_r);
        g=Integer.parseInt(str_g);
        b=Integer.parseInt(str_b);
        show_col.setBackgroundColor(Color.rgb(r,g,b));
        // tip is null until the first dialog is built, so before then only the row swatch changes.
        if(tip!=null){
            tip.setBackgroundColor(Color.rgb(r,g,b));
        }
        Log.d("Palette","reset: "+r+":"+g+":"+b);
    }

    public void setInfo(String info){
        palette_info.setText(info);
    }
    private class ViewHolder {
        TextView imageView;
    }
    public PaletteView(Context context) {
        this(context,null);
    }

    public PaletteView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        LayoutInflater.from(context).inflate(R.layout.paletteview_layout, this);
               initView();
        initEvent();
    }

    private void initEvent() {
       edit.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View view) {
               gridViewChoose();
           }
       });
    }

    private void initView() {
        palette_info = (TextView) findViewById(R.id.palette_info);
        edit = (Button) findViewById(R.id.edit);
        show_col=(TextView)findViewById(R.id.show_col);


        if(tip!=null) {
            tip.setBackgroundColor(Color.rgb(r, g, b));

            Log.d("Palette", "rep: : " + r + ":" + g + ":" + b);
            strColor=r+":"+g+":"+b;
        }
    }

    public String getStrColor() {
        return strColor;
    }

    /**点击按钮以后弹出颜色选择对话框
     *
     */
    private void gridViewChoose() {
        // A new dialog and grid are built on each click, and tip is pointed at the new dialog's
        // swatch, which starts out showing the current colour.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.grid_view, null);
        gridView = (GridView)view.findViewById(R.id.gv);
        tip=(TextView)view.findViewById(R.id.show_tip);
        tip.setBackgroundColor(Color.rgb(r, g, b));
        initGv();
        builder.setView(view);
        AlertDialog alert = builder.create();
        alert.show();//显示自定义的对话框
    }

    private void initGv() {
        gridView.setAdapter(new MyAdapter(getContext()));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same split by the last two colons as setInfo, applied to the clicked preset;
                // position 6, "160:0:255", gives r 160, g 0, b 255.
                String str1=strCol[position].substring(0,strCol[position].lastIndexOf(":"));
                String str_b=strCol[position].substring(strCol[position].lastIndexOf(":") + 1);
                String str_r=str1.substring(0,str1.lastIndexOf(":"));
                String str_g=str1.substring(str1.lastIndexOf(":") + 1);
                r=Integer.parseInt(str_r);
                g=Integer.parseInt(str_g);
                b=Integer.parseInt(str_b);
                // str takes the raw preset string, while strColor is rebuilt from the parsed ints.
                str=strCol[position];
                show_col.setBackgroundColor(Color.rgb(r,g,b));
                tip.setBackgroundColor(Color.rgb(r,g,b));
                Log.d("Palette","click: "+r+":"+g+":"+b);
                strColor=r+":"+g+":"+b;
                // The listener gets the packed int from Color.rgb, not the "r:g:b" text.
                if(listener!=null){
                    listener.onColorChange( Color.rgb(r,g,b));
                }

            }
        });
    }
    private class MyAdapter extends BaseAdapter{

        private Context mContext;

        private MyAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * 可选颜色的数量
         * @return
         */
        @Override
        public int getCount() {
            return strCol.length;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by position; getView reads strCol directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // A recycled cell keeps its ViewHolder in the view tag, so findViewById runs once per
            // cell.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, null);
                viewHolder.imageView = (TextView) view.findViewById(R.id.iv_item);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Each cell is painted with its own parsed preset, so a recycled cell is recoloured
            // for its new position.
            String str1=strCol[position].substring(0,strCol[position].lastIndexOf(":"));
            String str_b=strCol[position].substring(strCol[position].lastIndexOf(":") + 1);
            String str_r=str1.substring(0,str1.lastIndexOf(":"));
            String str_g=str1.substring(str1.lastIndexOf(":") + 1);

            int r1=Integer.parseInt(str_r);
            int g1=Integer.parseInt(str_g);
            int b1=Integer.parseInt(str_b);
            viewHolder.imageView.setBackgroundColor(Color.rgb(r1,g1,b1));

            return view;
        }
    }
    public void setOnColorChangeListener( OnColorChangeListener onColorChangeListener){
        this.listener = onColorChangeListener;
    }
    public interface OnColorChangeListener {
        void onColorChange(int color);
    }


}
