/*
 * Inherits all of its binding and lifecycle behavior from CssDualImage unchanged.
 */
package com.tencent.qqlivetv.arch.css;

public class EmptyCss extends CssDualImage {
}
