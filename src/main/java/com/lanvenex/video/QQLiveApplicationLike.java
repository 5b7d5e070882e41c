/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.lanvenex.video;

public class QQLiveApplicationLike {
}
