package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvirix.funnyvideos.R;

import d.e.a.u;
import d.e.a.x;
import d.e.a.y;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.d_2 {

    public ArrayList<String> items;
    public OnImageClickListener clickListener;

    /**
     * context must implement OnImageClickListener, or the cast throws ClassCastException. The list
     * reference is stored without copying, so the caller's later changes become the adapter's
     * items.
     */
    public ImageAdapter(Context context, ArrayList<String> imageUrls) {
        this.items = imageUrls;
        this.clickListener = (OnImageClickListener) context;
    }

    public class ImageViewHolder extends RecyclerView.y implements View.OnClickListener {

        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The whole row handles the click, not just the image.
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.img_list);
        }

        @Override
        public void onClick(View view) {
            clickListener.onImageClicked(items.get(e()));
        }
    }

    @Override
    public RecyclerView.y e(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.main_list_item, parent, false);

        return new ImageViewHolder(view);
    }

    @Override
    public void d(RecyclerView.y viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        String imageUrl = items.get(position);
        // A new request is built on every bind. Its flags and builder fields must be set before
        // request.b is called with the holder's image.
        y request = u.d().e(imageUrl);
        request.c = true;
        x.b_2 builder = request.b;
        builder.e = true;
        // 17 == Gravity.CENTER
        builder.f = 17;
        request.b(holder.imageView, null);
    }

    /**
     * The count follows the current size of the shared list.
     */
    @Override
    public int a() {
        return items.size();
    }

    public interface OnImageClickListener {
        void onImageClicked(String imageUrl);
    }
}
