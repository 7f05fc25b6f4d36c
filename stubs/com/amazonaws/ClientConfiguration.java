// Stand-in for the AWS SDK's client configuration: the defaults, nothing the app sets.
package com.amazonaws;

public class ClientConfiguration {
}
