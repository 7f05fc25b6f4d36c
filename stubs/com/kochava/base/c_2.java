// Stand-in for the Kochava attribution tracker's identity link: the ids it is handed.
package com.kochava.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 {

    final Map<String, String> ids = new LinkedHashMap<>();

    /** Adds an id under a name. */
    public c_2 a(String name, String id) {
        ids.put(name, id);
        return this;
    }
}
