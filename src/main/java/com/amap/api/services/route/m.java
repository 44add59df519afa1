/*
 * Parcelable creator that rebuilds RouteSearch.BusRouteQuery objects from a Parcel; the untyped
 * interface methods forward to the typed a overloads.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

final class m implements Parcelable.Creator {
    public final RouteSearch.BusRouteQuery a(Parcel parcel) {
        return new RouteSearch.BusRouteQuery(parcel);
    }

    public final RouteSearch.BusRouteQuery[] a(int i) {
        // Returns an array of i slots that all start as null.
        return new RouteSearch.BusRouteQuery[i];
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
