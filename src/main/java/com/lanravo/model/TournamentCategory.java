/*
 * Named group of tournaments with a description, type and highlight text, parcelled as four
 * strings followed by a typed list of Tournament. It orders itself by name in reverse, so sorting
 * a list of categories puts names in descending order.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

import c.b.a.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class TournamentCategory implements Parcelable, Comparable<TournamentCategory> {

    private String name;
    private String description;
    @a_2
    private String type;
    private String highlight_text;

    private List<Tournament> tournaments;

    /**
     * Package-private, so outside code gets instances through CREATOR; reads must follow the order
     * writeToParcel uses.
     */
    TournamentCategory(Parcel parcel) {
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.type = parcel.readString();
        this.highlight_text = parcel.readString();
        // readTypedList fills an existing list, so the list is created first; each element is
        // rebuilt through Tournament.CREATOR.
        this.tournaments = new ArrayList<>();
        parcel.readTypedList(this.tournaments, Tournament.CREATOR);
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getType() {
        return this.type;
    }

    public String getHighlightText() {
        return this.highlight_text;
    }

    public List<Tournament> getTournaments() {
        return this.tournaments;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.type);
        dest.writeString(this.highlight_text);
        dest.writeTypedList(this.tournaments);
    }

    public static Creator<TournamentCategory> CREATOR = new Creator<TournamentCategory>() {
        @Override
        public TournamentCategory createFromParcel(Parcel in) {
            return new TournamentCategory(in);
        }

        @Override
        public TournamentCategory[] newArray(int size) {
            return new TournamentCategory[size];
        }

    };

    /**
     * Compares the other category's name to this one's, which reverses natural order: with this
     * "Alpha" and other "Beta", "Beta".compareTo("Alpha") is positive, so Alpha sorts after Beta.
     * Both names must be non-null.
     */
    @Override
    public int compareTo(TournamentCategory tournamentCategory) {
        return tournamentCategory.getName().compareTo(this.name);
    }
}
