// A stand-in for the Baidu auto-update SDK, which can't be had here.
package com.baidu.autoupdatesdk;

/**
 * An already downloaded release ready to install. Nothing is downloaded here, so checks always pass
 * null for it.
 */
public class AppUpdateInfoForInstall {
}
