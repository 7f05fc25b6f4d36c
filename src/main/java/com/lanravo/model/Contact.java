/*
 * Plain contact record built by createContact and turned into React Native bridge maps and arrays.
 * asWritableMap writes null names and a null id as empty strings and drops null entries from the
 * phone and email arrays. It leaves a whole array key out when that array is null. asWritableArray
 * converts a list of contacts one by one and keeps their order.
 */
package com.lanravo.model;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.Iterator;

public class Contact {

    private String contactId;
    private String[] emails;
    private String firstName;
    private String fullName;
    private String lastName;
    private String[] phoneNumbers;

    /**
     * A null list throws, and so does a null element once asWritableMap is called on it.
     */
    public static WritableArray asWritableArray(ArrayList<Contact> contacts) {
        WritableArray writableArray = new WritableNativeArray();
        Iterator it = contacts.iterator();
        while (it.hasNext()) {
            writableArray.pushMap(((Contact) it.next()).asWritableMap());
        }
        return writableArray;
    }

    /**
     * Stores the arrays as given, without copying, so later changes by the caller show through the
     * getters and asWritableMap.
     */
    public static Contact createContact(String fullName, String firstName, String lastName, String[] phoneNumbers, String[] emails, String contactId) {
        Contact contact = new Contact();
        contact.fullName = fullName;
        contact.firstName = firstName;
        contact.lastName = lastName;
        contact.phoneNumbers = phoneNumbers;
        contact.emails = emails;
        contact.contactId = contactId;
        return contact;
    }

    public WritableMap asWritableMap() {
        String value;
        // fallback holds the empty string for the three name keys and is then reused for the id.
        String fallback = "";
        WritableMap writableMap = new WritableNativeMap();
        String key = "full_name";
        if (this.fullName != null) {
            value = this.fullName;
        } else {
            value = fallback;
        }
        writableMap.putString(key, value);
        key = "first_name";
        if (this.firstName != null) {
            value = this.firstName;
        } else {
            value = fallback;
        }
        writableMap.putString(key, value);
        key = "last_name";
        if (this.lastName != null) {
            value = this.lastName;
        } else {
            value = fallback;
        }
        writableMap.putString(key, value);
        String contactIdKey = "contact_id";
        if (this.contactId != null) {
            // fallback is overwritten only here, after the names are written, so names still get
            // the empty default; for example, contactId 42 gives contact_id 42, and a null id
            // gives an empty string.
            fallback = this.contactId;
        }
        writableMap.putString(contactIdKey, fallback);
        // A null array leaves out phone_numbers, while an array of nulls gives an empty list; for
        // example, {555, null} becomes [555].
        if (this.phoneNumbers != null) {
            WritableArray writableArray = new WritableNativeArray();
            String[] values = this.phoneNumbers;
            for (String phoneNumber : values) {
                if (phoneNumber != null) {
                    writableArray.pushString(phoneNumber);
                }
            }
            writableMap.putArray("phone_numbers", writableArray);
        }
        if (this.emails != null) {
            WritableArray writableArray = new WritableNativeArray();
            String[] values = this.emails;
            for (String email : values) {
                if (email != null) {
                    writableArray.pushString(email);
                }
            }
            writableMap.putArray("emails", writableArray);
        }
        return writableMap;
    }

    public String getContactId() {
        return this.contactId;
    }

    public String[] getEmails() {
        return this.emails;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getFullName() {
        return this.fullName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String[] getPhoneNumbers() {
        return this.phoneNumbers;
    }
}
