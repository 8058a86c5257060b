/*
 * Loads the page1 image grid from a realtime database snapshot. On a data change it appends each
 * child's value, as text, to the list it was given. It then sets a new ImageAdapter and a
 * three-column grid on the page's list and hides the spinner. On cancel it logs the error and
 * hides the spinner.
 */
package app.gallery;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cyvirix.funnyvideos.page1;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Page1DataListener implements ValueEventListener {
    public final page1 page;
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

    public Page1DataListener(page1 page, ArrayList imageUrls) {
        this.page = page;
        this.imageUrls = imageUrls;
    }

}
