/*
 * Binds a list of image URL strings to a RecyclerView grid. Each row inflates main_list_item, and
 * Picasso loads that row's URL into its image view. A tap on a row hands the URL back to the host.
 * The constructor's context doubles as the click listener. The list is kept by reference, so later
 * changes to it show once the adapter is notified.
 */
package app.gallery;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvirix.funnyvideos.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {

    public ArrayList<String> items;
    public OnImageClickListener clickListener;

    public ImageAdapter(Context context, ArrayList<String> imageUrls) {
        this.items = imageUrls;
        // Casts the context, so a context that does not implement OnImageClickListener makes
        // construction throw ClassCastException.
        this.clickListener = (OnImageClickListener) context;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.img_list);
        }

        @Override
        public void onClick(View view) {
            // Looks the URL up by the holder's current adapter position, so the tap reports the
            // item now bound to that row.
            clickListener.onImageClicked(items.get(getAdapterPosition()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.main_list_item, parent, false);

        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        String imageUrl = items.get(position);
        // A new request is built on every bind: fitted and centre-cropped into the holder's image.
        RequestCreator request = Picasso.get().load(imageUrl);
        request.fit();
        request.centerCrop(Gravity.CENTER);
        request.into(holder.imageView, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnImageClickListener {
        void onImageClicked(String imageUrl);
    }
}
