package com.obletro.patrafashion;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only shadow standing in for the device's geocoding service: every Geocoder answers from
 * the one list that a test fills.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    /**
     * Static, so it outlives a single test; tests clear it before filling it.
     */
    static final List<Address> RESULTS = new ArrayList<>();
    /**
     * The coordinates of the latest lookup, for tests to check.
     */
    static double latitude, longitude;

    @Implementation
    protected List<Address> getFromLocation(double lat, double lon, int maxResults) {
        latitude = lat;
        longitude = lon;
        // Returns a copy of at most maxResults entries, so changes by the caller never reach
        // RESULTS.
        return new ArrayList<>(RESULTS.subList(0, Math.min(maxResults, RESULTS.size())));
    }
}
