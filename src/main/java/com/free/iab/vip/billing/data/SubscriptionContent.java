/*
 * Immutable Parcelable value that carries a subscription's title, description and price as three
 * strings. Android rebuilds it through CREATOR, which calls the Parcel constructor, and that
 * constructor reads the strings in the same order writeToParcel writes them. Instances come only
 * from the private constructors, either from a Parcel or through the inner builder.
 */
package com.free.iab.vip.billing.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class SubscriptionContent implements Parcelable {

    /**
     * Android's Parcel machinery looks up this static field by name to turn parcelled bytes back
     * into instances; newArray returns an array whose slots are all null.
     */
    public static final Creator<SubscriptionContent> CREATOR = new Creator<SubscriptionContent>() {
        @Override
        public SubscriptionContent createFromParcel(Parcel in) {
            return new SubscriptionContent(in);
        }

        @Override
        public SubscriptionContent[] newArray(int size) {
            return new SubscriptionContent[size];
        }
    };

    @NonNull
    public final String title;
    @NonNull
    public final String description;
    @NonNull
    public final String price;

    private SubscriptionContent(@NonNull String title, @NonNull String description, @NonNull String price) {
        this.title = title;
        this.description = description;
        this.price = price;
    }

    /**
     * The reads must match the order in writeToParcel (title, description, price); swapping either
     * side alone silently exchanges field values on the receiving end.
     */
    private SubscriptionContent(Parcel in) {
        title = in.readString();
        description = in.readString();
        price = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(price);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors.
        return 0;
    }

    /**
     * Each setter returns the builder so calls can be chained; fields left unset stay null.
     */
    class SubscriptionContentBuilder {
        private String title = null;
        private String description = null;
        private String price = null;


        /**
         * Passes the current field values, including null for any setter never called, straight to
         * the private constructor.
         */
        public SubscriptionContent build() {
            return new SubscriptionContent(title, description,price);
        }

        SubscriptionContentBuilder setPrice(String price) {
            this.price = price;
            return this;
        }

        SubscriptionContentBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        SubscriptionContentBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

    }
}
