/*
 * Caches the ic_item TextView of one RecyclerView row, looked up once when the holder is built.
 */
package dratedor.universal_settopbox.remote_controller;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class IconItemHolder extends RecyclerView.ViewHolder {

    TextView iconText;

    public IconItemHolder(View itemView) {
        super(itemView);
        iconText = itemView.findViewById(R.id.ic_item);

    }

}
