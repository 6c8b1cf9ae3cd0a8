package com.quarinor.link.transaction.region;

/**
 * One entry of a region file: its "_"-joined code and its name in the file's language.
 */
public class Region {
    public String code;
    public String name;
}
