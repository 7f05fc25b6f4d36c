package com.lanravo;

public final class R {
}
