// Stand-in for React Native's marker of a member made visible for tests.
package com.facebook.react.common.annotations;

public @interface VisibleForTesting {
}
