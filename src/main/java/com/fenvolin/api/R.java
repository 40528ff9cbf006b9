package com.fenvolin.api;

public final class R {

    private R() {
    }
}
