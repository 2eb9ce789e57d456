/*
 * RecyclerView adapter that shows each string in items as one row and binds an ItemClickListener
 * to each row's position. The listeners read this adapter's context and items to open the next
 * screen. They share this instance's lastClickTime for debouncing and the static clickCount for
 * alternating ad attempts.
 */
package dratedor.universal_settopbox.remote_controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class AdFlags extends RecyclerView.Adapter<IconItemHolder> {
    Context context;
     ArrayList<String> items = new ArrayList<>();
    public  long lastClickTime = 0;
/**
 * Static, so one count is shared by every adapter instance for the life of the process.
 */
public  static int clickCount=0;
    public AdFlags(Context context, ArrayList<String> items) {
        this.context = context;
        this.items=items;

    }



    @Override
    public int getItemCount() {
        return items.size();
    }

@Override
    public void onBindViewHolder(@NonNull IconItemHolder holder, @SuppressLint("RecyclerView") int position) {

    holder.iconText.setText(items.get(position));
    // Scales a 1010x160 design size from a 1080x1920 reference. On a 720x1280 screen, integer
    // division gives 673x106.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels*1010/1080,context.getResources().getDisplayMetrics().heightPixels*160/1920);
    holder.iconText.setLayoutParams(layoutParams);

    holder.iconText.setOnClickListener(new ItemClickListener(this, position));

    }

    @NonNull
    @Override
    public IconItemHolder onCreateViewHolder(@NonNull ViewGroup parent,
                            int viewType) {
        return new IconItemHolder(LayoutInflater.from(context).inflate(R.layout.dratedor_item, parent, false));

    }



}
