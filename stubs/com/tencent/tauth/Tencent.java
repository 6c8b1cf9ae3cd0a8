// Stand-in for the QQ SDK's entry point; the app keeps one but calls nothing on it.
package com.tencent.tauth;

public class Tencent {
}
