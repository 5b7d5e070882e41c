/*
 * Part of the stand-in for the JCE (TAF) runtime: the type codes of the tagged binary form that
 * JceOutputStream writes and JceInputStream reads. Each field starts with a head byte: the tag in
 * the high four bits (15 there means the tag follows in the next byte) and one of these codes in
 * the low four bits. Numbers are big-endian and written in the smallest code that holds them.
 */
package com.qq.taf.jce;

final class JceType {
    static final int BYTE = 0;
    static final int SHORT = 1;
    static final int INT = 2;
    static final int LONG = 3;
    static final int FLOAT = 4;
    static final int DOUBLE = 5;
    /** String of up to 255 bytes: one length byte, then the bytes. */
    static final int STRING1 = 6;
    /** Longer string: a four-byte length, then the bytes. */
    static final int STRING4 = 7;
    /** Map: size at tag 0, then each key at tag 0 and its value at tag 1. */
    static final int MAP = 8;
    /** List or array: size at tag 0, then each element at tag 0. */
    static final int LIST = 9;
    /** A nested struct's fields follow, up to STRUCT_END. */
    static final int STRUCT_BEGIN = 10;
    static final int STRUCT_END = 11;
    /** Any number that is zero, with no value bytes. */
    static final int ZERO = 12;
    /** Byte array: a BYTE head at tag 0, the length at tag 0, then the raw bytes. */
    static final int SIMPLE_LIST = 13;

    private JceType() {
    }
}
