/*
 * Loads the page4 image grid from a realtime database snapshot. page4 attaches one, with a fresh
 * list, to its ctg4 node whenever a connection is reported. On a data change it appends each
 * child's value as text, sets a new ImageAdapter and a three-column grid, and hides the spinner.
 * On cancel it logs the error and hides the spinner.
 */
package app.gallery;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cyvirix.funnyvideos.page4;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Page4DataListener implements ValueEventListener {
    public final page4 page;
    public final ArrayList imageUrls;

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.e("DatabaseError -wait", databaseError.toString());
        this.page.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            this.imageUrls.add(child.getValue().toString());
        }

        // Earlier entries stay, because the list is never cleared here.
        this.page.mainList.setAdapter((new ImageAdapter(this.page, this.imageUrls)));
        this.page.mainList.setLayoutManager((new GridLayoutManager(this.page, 3)));
        this.page.loadingView.setVisibility(View.GONE);
    }

    public Page4DataListener(page4 page, ArrayList imageUrls) {
        this.page = page;
        this.imageUrls = imageUrls;
    }

}
