// Stand-in for React Native's provider of native module descriptions of a lazy package.
package com.facebook.react.module.model;

public interface ReactModuleInfoProvider {
}
