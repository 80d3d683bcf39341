/*
 * Stand-in for the Google Maps SDK's GoogleMap (see MapView): it renders nothing and keeps the
 * markers and the last camera update it was given, so a run can read them.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate cameraUpdate;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public void animateCamera(CameraUpdate update) {
        cameraUpdate = update;
    }

    public CameraUpdate getCameraUpdate() {
        return cameraUpdate;
    }
}
