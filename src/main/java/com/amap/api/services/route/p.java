/*
 * Parcelable creator for RouteSearch.WalkRouteQuery; createFromParcel and newArray only forward to
 * the typed a overloads below.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

final class p implements Parcelable.Creator {
    public final RouteSearch.WalkRouteQuery a(Parcel parcel) {
        return new RouteSearch.WalkRouteQuery(parcel);
    }

    public final RouteSearch.WalkRouteQuery[] a(int i) {
        // Returns an array of i slots that all start as null.
        return new RouteSearch.WalkRouteQuery[i];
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
