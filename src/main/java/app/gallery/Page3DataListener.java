package app.gallery;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cyvirix.funnyvideos.page3;

import d.d.b.e.a;
import d.d.b.e.a$a;
import d.d.b.e.a$a$a;
import d.d.b.e.b_2;

import java.util.ArrayList;

/**
 * Fills page3's list from a snapshot. Each child's value becomes one image URL, shown in a grid of
 * 3 columns.
 */
public class Page3DataListener implements d.d.b.e.n {
    public final page3 page;
    public final ArrayList imageUrls;

    /**
     * On a database error only the spinner is hidden. The list keeps whatever it already had.
     */
    @Override
    public void a(b_2 databaseError) {
        Log.e("DatabaseError -wait", databaseError.toString());
        this.page.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void b(a dataSnapshot) {
        a$a children = (a$a) dataSnapshot.a();

        a$a$a iterator = new a$a$a(children);

        while (iterator.hasNext()) {
            a child = (a) iterator.next();
            // URLs are appended to the caller's list, so a reused list would keep URLs from
            // earlier calls.
            this.imageUrls.add(child.b().toString());
        }

        // A new adapter and layout manager replace the old ones on every result.
        this.page.mainList.setAdapter((new ImageAdapter(this.page, this.imageUrls)));
        this.page.mainList.setLayoutManager((new GridLayoutManager(this.page, 3)));
        this.page.loadingView.setVisibility(View.GONE);
    }

    public Page3DataListener(page3 page, ArrayList imageUrls) {
        this.page = page;
        this.imageUrls = imageUrls;
    }

}
