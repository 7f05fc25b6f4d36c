// Stand-in for the MoPub ad SDK's load error codes.
package com.lanravo.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
