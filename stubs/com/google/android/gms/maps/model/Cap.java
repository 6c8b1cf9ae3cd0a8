// Stand-in for Google Maps' line end style.
package com.google.android.gms.maps.model;

public class Cap {
}
