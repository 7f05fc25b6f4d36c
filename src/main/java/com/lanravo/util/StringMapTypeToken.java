package com.lanravo.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The stored game settings: a map of setting key to value.
 */
final class StringMapTypeToken extends TypeToken<Map<String, String>> {

    StringMapTypeToken(LanravoPreferences preferences) { }
}
