/*
 * Turns the device's last known network-provider location into an Address through the platform
 * Geocoder, returning null whenever a step yields nothing. getUserAddress checks the location
 * permissions, reads the cached fix and then geocodes it, logging why it stopped. Errors during
 * geocoding are logged and turned into null rather than thrown.
 */
package io.didomi.sdk.geo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import kotlin.collections.CollectionsKt;

import io.didomi.sdk.Logger;

import java.util.List;

public final class LocationHelper {
    private final Context context;

    public LocationHelper(Context context) {
        this.context = context;
    }

    /**
     * The lint check is suppressed because getUserAddress calls this only after
     * lacksLocationPermission returns false. It reads only the network provider's cached fix,
     * which is null when no fix exists.
     */
    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE
        );

        return (locationManager == null) ? null : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * True only when both permissions are denied, so granting either coarse or fine location is
     * enough to proceed.
     */
    private boolean lacksLocationPermission() {
        return (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED);
    }

    public final Address getAddressFromLocation(Location location) {
        Address address;

        try {
            Geocoder geocoder = createGeocoder();

            // Requests at most one result, and firstOrNull turns an empty list into null. A null
            // location or a Geocoder I/O error throws inside the try and also ends as null.
            List<Address> list = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1
            );

            address = CollectionsKt.firstOrNull(list);
        } catch (Exception ex) {
            Logger.warning("Unable to get the user country code from the device", ex);
            address = null;
        }
        return address;
    }

    /**
     * A new Geocoder is created for every lookup.
     */
    public final Geocoder createGeocoder() {
        return new Geocoder(context);
    }

    /**
     * Return the user Address based on its last known location. The user must have granted at
     * least `ACCESS_COARSE_LOCATION` or `ACCESS_FINE_LOCATION` permission.
     */
    public final Address getUserAddress() {
        String message;

        if (lacksLocationPermission()) {
            message = "Location permissions are not granted: Manifest.permission.ACCESS_COARSE_LOCATION or Manifest.permission.ACCESS_FINE_LOCATION";
            Logger.info(message);
            return null;
        }

        Location lastLocation = getLastKnownLocation();
        if (lastLocation == null) {
            message = "Unable to get the user last location";
            Logger.info(message);
            return null;
        }

        return getAddressFromLocation(lastLocation);
    }
}
