package com.fenvolin.model;

public final class R {
	private R() {
	}
}
