package com.quarinor.link.data.remote.http.entry;

/**
 * Base of the objects sent to the sport server as form fields (each field one form field).
 */
public class CommonRequest {
}
