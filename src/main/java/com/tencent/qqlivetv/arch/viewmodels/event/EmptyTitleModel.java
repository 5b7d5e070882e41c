/*
 * Empty marker type: its instances carry meaning only through their class.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class EmptyTitleModel {

}
