/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalrevo.ongkir;

public class HttpCekOngkir {
}
