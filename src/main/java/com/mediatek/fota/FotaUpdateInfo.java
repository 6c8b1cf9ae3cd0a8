/*
 * Plain mutable holder for one firmware update's metadata; no field is validated or defaulted.
 */
package com.mediatek.fota;

public class FotaUpdateInfo {
    public String version;

    public String type;

    public String url;

    public String description;

    public String status;

    public String message;

    public String filePath;

    public String fileName;

    public String checksum;

    public boolean forced;

}
