/*
 * Parcelable creator for RouteSearch.DriveRouteQuery; createFromParcel and newArray only forward
 * to the typed a overloads below.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

final class n implements Parcelable.Creator {
    public final RouteSearch.DriveRouteQuery a(Parcel parcel) {
        return new RouteSearch.DriveRouteQuery(parcel);
    }

    public final RouteSearch.DriveRouteQuery[] a(int i) {
        // Returns an array of i slots that all start as null.
        return new RouteSearch.DriveRouteQuery[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return a(i);
    }
}
