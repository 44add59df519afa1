/*
 * Parcelable creator for RouteSearch.FromAndTo; each untyped interface method forwards to the
 * matching typed a overload.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

final class o implements Parcelable.Creator {
    public final RouteSearch.FromAndTo a(Parcel parcel) {
        return new RouteSearch.FromAndTo(parcel);
    }

    public final RouteSearch.FromAndTo[] a(int i) {
        // Returns an array of i slots that all start as null.
        return new RouteSearch.FromAndTo[i];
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
