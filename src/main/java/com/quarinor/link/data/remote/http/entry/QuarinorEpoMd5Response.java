package com.quarinor.link.data.remote.http.entry;

/**
 * The MD5 of the current EPO file (data).
 */
public class QuarinorEpoMd5Response extends CommonResponse<String> {
}
