/*
 * Shows every collage template drawable from Configs.collagesList as a cell in a portrait grid,
 * and a tap on a cell opens EditCollage with that cell's position. The column count is worked out
 * once from the screen width and a 120 dp cell width. The title font comes from Configs.lemonmilk,
 * which the application class loads when the process starts, before this activity can run.
 */
package com.cyvoza.challange;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Collages extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collages);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();

        //SET FONT
        ((TextView)findViewById(R.id.cTitleTxt)).setTypeface(Configs.lemonmilk);

        //INIT GRID ADAPTER
        initCollagesGridView();

        //HANDLE BACK BUTTON
        findViewById(R.id.cBackButt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Collages.this.finish();
            }
        });

    }

    /**
     * Builds the adapter, sets the column count and wires cell taps; onCreate calls it once after
     * setContentView, since it looks up the grid view in that layout.
     */
    void initCollagesGridView()
    {
        // The copy gives the adapter its count, one cell per template, in the same order as
        // Configs.collagesList.
        List<Integer> list = new ArrayList<>(Arrays.asList(Configs.collagesList));
        GridView view = findViewById(R.id.cCollagesGridView);

        //CREATE ADAPTER
        class GridAdapter extends BaseAdapter
        {
            private List<Integer> items;
            private Context context;

            GridAdapter(Context c, List<Integer> l) { this.context = c; this.items = l; }

            @Override
            public int getCount() { return this.items.size(); }

            @Override
            public Object getItem(int position) { return this.items.get(position); }

            @Override
            public long getItemId(int position) { return position; }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A recycled cell keeps its inflated layout and only gets a new image.
                if(convertView==null) {
                    LayoutInflater gridInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = gridInflater.inflate(R.layout.cell_collage, null);
                }

                // The drawable is decoded again on every bind, recycled cells included.
                Bitmap bitmap = BitmapFactory.decodeResource(Collages.this.getResources(), Configs.collagesList[position]);
                ((ImageView)convertView.findViewById(R.id.ccollCollageImg)).setImageBitmap(bitmap);

                return convertView;
            }
        }
        GridAdapter adapter = new GridAdapter(this, list);
        view.setAdapter(adapter);

        //SET NUM COLUMNS
        float itemWidth = 120 * this.getResources().getDisplayMetrics().density;
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        // Integer division truncates: at density 2.0 a cell is 240 px, so a 1080 px wide screen
        // gives 4.5 and therefore 4 columns.
        int numColumns = (int) (screenWidth/itemWidth);
        view.setNumColumns(numColumns);

        //HANDLE CLICK
        view.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent i = new Intent(Collages.this, EditCollage.class);
                Bundle b = new Bundle();
                // The position equals the index in Configs.collagesList, and EditCollage receives
                // it under the key collageID.
                b.putInt("collageID", position);
                i.putExtras(b);
                startActivity(i);
            }
        });
    }
}
