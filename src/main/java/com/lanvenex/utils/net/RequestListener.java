/*
 * Empty callback type that RequestTask stores alongside each request.
 */
package com.lanvenex.utils.net;

public interface RequestListener {
}
