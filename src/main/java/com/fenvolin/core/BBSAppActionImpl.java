package com.fenvolin.core;

/**
 * Empty class; it declares no members and implements no interface.
 */
public class BBSAppActionImpl {
}
