package com.lanravo.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The stored MoPub ad units: for each ad location, a map of ad type to ad unit id.
 */
final class ObjectMapTypeToken extends TypeToken<Map<String, Map<String, String>>> {

    ObjectMapTypeToken(LanravoPreferences preferences) { }
}
