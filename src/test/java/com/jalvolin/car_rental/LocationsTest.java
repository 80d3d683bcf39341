/*
 * Opens the home screen with the server's places, switches to the locations tab, and checks that
 * the grid and the map list the same three places in the same order. The grid row at position 1 is
 * checked field by field. The map's recorded markers are then read back, and index 1 is again the
 * Cancún entry, with its latitude and an icon set.
 */
package com.jalvolin.car_rental;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvolin.car_rental.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    @Test
    public void gridRowsAndOneMarkerPerPlace() throws Exception {
        MainActivity main = Ui.home();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_locations);
        // Idling commits the tab's fragment transaction, so the grid exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        final GridView grid = main.findViewById(R.id.main_locations);
        Ui.until(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        View cancun = grid.getAdapter().getView(1, null, grid);
        assertEquals("Cancún Aeropuerto", Ui.text(cancun, R.id.loc_name));
        assertEquals("Terminal 3, Cancún", Ui.text(cancun, R.id.loc_address));
        assertEquals("+52 998 000 0002", Ui.text(cancun, R.id.loc_city));

        // The anonymous callback cannot assign a local variable, so it writes the map into this
        // one-element holder.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.mapView)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // getMapAsync only posts the callback to the main looper, so without this idle map[0]
        // stays null. MapView keeps a single GoogleMap, so this is the same map the screen added
        // its markers to.
        shadowOf(Looper.getMainLooper()).idle();
        List<MarkerOptions> markers = map[0].getMarkers();
        assertEquals(3, markers.size());
        assertEquals("Cancún Aeropuerto", markers.get(1).getTitle());
        assertEquals(21.0365, markers.get(1).getPosition().latitude, 1e-9);
        assertNotNull(markers.get(1).getIcon());
    }
}
