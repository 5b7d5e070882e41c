/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.qqlivetv.detail.view;

public class EmptyDetailView {

}
