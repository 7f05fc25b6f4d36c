/*
 * Groups ad unit identifiers by location. createFromMap turns a map of location to (type to unit)
 * into one instance per location, each holding a list of type/unit pairs. getValue folds that list
 * back into a type-to-unit map. Location, keywords and the pair list cross a Parcel in one fixed
 * order, which writeToParcel and CREATOR must both keep.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoPubAdUnits implements Parcelable {
  String location;
  String keywords;
  private Date startsAtDate;
  private Date endsAtDate;
  List<AdUnits> adUnits = new ArrayList<>();

  public MoPubAdUnits() {
  }

  /**
   * Builds one pair per entry of units, in whatever order the map's key set yields. keywords stays
   * null on this path.
   */
  private MoPubAdUnits(final String location, final Map<String, String> units) {
    this.location = location;
    for (final Object key : units.keySet().toArray()) {
      final String value = units.get(key);
      final AdUnits adUnits = new AdUnits((String) key, value);
      this.adUnits.add(adUnits);
    }
  }

  /**
   * Returns null for a null map and an empty array for an empty one. Every inner map must be
   * non-null, because the private constructor iterates it. For example, two locations with three
   * and one units give an array of length 2, whose elements hold lists of 3 and 1 pairs.
   */
  public static MoPubAdUnits[] createFromMap(final Map<String, Map<String, String>> moPubAdInfo) {
    if (moPubAdInfo == null) {
      return null;
    }

    final List<MoPubAdUnits> units = new ArrayList<>();
    final Object[] keys = moPubAdInfo.keySet().toArray();
    for (final Object key : keys) {
      units.add(new MoPubAdUnits((String) key, moPubAdInfo.get(key)));
    }

    // The array is sized to the key count, so toArray fills it in place rather than allocating
    // another.
    final MoPubAdUnits[] array = new MoPubAdUnits[keys.length];
    return units.toArray(array);
  }

  public static final Creator<MoPubAdUnits> CREATOR = new Creator<MoPubAdUnits>() {
    @Override
    public MoPubAdUnits createFromParcel(final Parcel in) {
      final MoPubAdUnits units = new MoPubAdUnits();
      units.location = in.readString();
      units.keywords = in.readString();
      // readTypedList fills the empty list created by the field initializer. It must run after the
      // two strings, matching the order in writeToParcel.
      in.readTypedList(units.adUnits, AdUnits.CREATOR);
      return units;
    }

    @Override
    public MoPubAdUnits[] newArray(final int size) {
      return new MoPubAdUnits[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  public List<AdUnits> getAdUnits() {
    return adUnits;
  }

  /**
   * Returns the same constant for every instance, whatever its location.
   */
  public String getKey() {
    return "moPubAdInfo";
  }

  public String getKeywords() {
    return keywords;
  }

  public String getLocation() {
    return location;
  }

  /**
   * A new map is built on each call, so editing it leaves adUnits untouched. If two pairs share a
   * type, the later one in the list wins.
   */
  public HashMap<String, String> getValue() {
    final HashMap<String, String> values = new HashMap<>();
    for (final AdUnits units : adUnits) {
      values.put(units.type, units.unit);
    }

    return values;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(location);
    dest.writeString(keywords);
    dest.writeTypedList(adUnits);
  }

  /**
   * One type-to-unit pair, parceled as type then unit. The same order is read back in
   * createFromParcel.
   */
  public static class AdUnits implements Parcelable {
    String type;
    String unit;

    public AdUnits() {
    }

    public AdUnits(final String type, final String unit) {
      this.type = type;
      this.unit = unit;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public String getType() {
      return type;
    }

    public String getUnit() {
      return unit;
    }

    public static final Creator<AdUnits> CREATOR =
        new Creator<AdUnits>() {
          @Override
          public AdUnits createFromParcel(final Parcel in) {
            final AdUnits units = new AdUnits();
            units.type = in.readString();
            units.unit = in.readString();
            return units;
          }

          @Override
          public AdUnits[] newArray(final int size) {
            return new AdUnits[size];
          }
        };

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
      dest.writeString(type);
      dest.writeString(unit);
    }
  }
}
