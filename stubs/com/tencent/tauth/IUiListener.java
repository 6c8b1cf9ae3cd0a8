// Stand-in for the QQ SDK's UI listener; the app declares one but nothing calls it.
package com.tencent.tauth;

public interface IUiListener {
}
