/*
 * Empty abstract base that NetworkSettingsHelper extends; it declares no members.
 */
package com.tencent.qqlivetv.model.network;

public abstract class NetworkHelperBase {
}
