/*
 * Converts textual IPv4 and IPv6 addresses into network-order byte arrays, returning null instead
 * of throwing on malformed text, and offers boolean checks built on those parsers. parseIpv4
 * accepts forms of one to four parts, where the last part fills all remaining low bytes. parseIpv6
 * reads the characters in one pass, packing 16-bit groups, remembering where "::" fell and moving
 * the tail bytes right afterwards, and hands a dotted suffix to parseIpv4. An IPv6 result that is
 * IPv4-mapped comes back as 4 bytes rather than 16, so callers must check the length.
 */
package com.tencent.qqlive.networksniff.util;

public class IpAddressUtils {

    public static byte[] parseIpv4(String ipv4Addr) {
        // A null string throws NullPointerException here. Only the empty string yields null.
        if (ipv4Addr.length() == 0) {
            return null;
        }
        byte[] addrBytes = new byte[4];
        // The limit -1 keeps trailing empty parts, so "1.2.3." gives four parts whose last one is
        // "" and fails in parseInt, returning null.
        String[] parts = ipv4Addr.split("\\.", -1);
        try {
            long val;
            switch(parts.length) {

                case 1:
                    /*
                     * When only one part is given, the value is stored directly in
                     * the network address without any byte rearrangement.
                     */
                    val = Long.parseLong(parts[0]);
                    // Example: "256" is 0x00000100 and gives bytes 0, 0, 1, 0. Values above
                    // 0xffffffff are rejected.
                    if (val < 0 || val > 0xffffffffL) {
                        return null;
                    }
                    addrBytes[0] = (byte) ((val >> 24) & 0xff);
                    addrBytes[1] = (byte) ((val & 0xffffff) >> 16 & 0xff);
                    addrBytes[2] = (byte) ((val & 0xffff) >> 8 & 0xff);
                    addrBytes[3] = (byte) (val & 0xff);
                    break;

                case 2:

                    /*
                     * When a two part address is supplied, the last part is
                     * interpreted as a 24-bit quantity and placed in the right
                     * most three bytes of the network address.
                     */
                    val = Integer.parseInt(parts[0]);
                    if (val < 0 || val > 0xff) {
                        return null;
                    }
                    addrBytes[0] = (byte) (val & 0xff);
                    // Example: "1.65537" gives first byte 1, then 65537 = 0x010001 splits into 1,
                    // 0, 1, so the result is [1, 1, 0, 1].
                    val = Integer.parseInt(parts[1]);
                    if (val < 0 || val > 0xffffff) {
                        return null;
                    }
                    addrBytes[1] = (byte) ((val >> 16) & 0xff);
                    addrBytes[2] = (byte) ((val & 0xffff) >> 8 & 0xff);
                    addrBytes[3] = (byte) (val & 0xff);
                    break;

                case 3:

                    /*
                     * When a three part address is specified, the last part is
                     * interpreted as a 16-bit quantity and placed in the right
                     * most two bytes of the network address.
                     */
                    for (int i = 0; i < 2; i++) {
                        val = Integer.parseInt(parts[i]);
                        if (val < 0 || val > 0xff) {
                            return null;
                        }
                        addrBytes[i] = (byte) (val & 0xff);
                    }
                    // Example: "10.1.258" gives [10, 1] followed by 258 = 0x0102 as [1, 2].
                    val = Integer.parseInt(parts[2]);
                    if (val < 0 || val > 0xffff) {
                        return null;
                    }
                    addrBytes[2] = (byte) ((val >> 8) & 0xff);
                    addrBytes[3] = (byte) (val & 0xff);

                    break;

                case 4:

                    /*
                     * When four parts are specified, each is interpreted as a
                     * byte of data and assigned, from left to right, to the
                     * four bytes of an IPv4 address.
                     */
                    for (int i = 0; i < 4; i++) {
                        val = Integer.parseInt(parts[i]);
                        if (val < 0 || val > 0xff) {
                            return null;
                        }
                        addrBytes[i] = (byte) (val & 0xff);
                    }
                    break;

                default:
                    // Five or more parts, as in "1.2.3.4.5", are rejected.
                    return null;
            }
        } catch(NumberFormatException e) {
            // Catches non-numeric parts, empty parts such as the middle of "1..2", and numbers too
            // large for int.
            return null;
        }
        return addrBytes;
    }

    public static byte[] parseIpv6(String address) {
        byte[] dst;

        // A null string throws NullPointerException here.
        if (address.length() < 2) {
            return null;
        }

        char[] srcb = address.toCharArray();
        dst = new byte[16];

        int srcb_length = srcb.length;
        int pc_int = address.indexOf("%");
        // A zone suffix after "%" is dropped by shortening the scanned length, so "::1%eth0"
        // parses as "::1". A "%" as the last character is rejected.
        if (pc_int == (srcb_length - 1))
            return null;

        if (pc_int != -1)
            srcb_length = pc_int;

        // saw_xdigit marks that the current group has digits, val holds the group value, and n is
        // the number of bytes written. colonp_offset is the byte position of "::", and
        // curtok_offset is the character index where the current token starts.
        int saw_xdigit = 0;
        int val = 0;

        int i = 0;
        int n = 0;
        int ch = 0;
        int digit = 0;
        int colonp_offset = -1;

        int curtok_offset = 0;

        // A leading colon is accepted only as part of "::". It is skipped so that the loop sees
        // the second colon with no digits before it and records "::".
        if (srcb[i] == ':') {
            if (srcb[i + 1] != ':') {
                // "Leading :"
                return null;
            }
            i++;
            curtok_offset = i;
        }

        while (i < srcb_length) {
            ch = srcb[i++];
            if ((digit = Character.digit(ch, 16)) != -1) {
                val <<= 4;
                val |= digit;
                // Each hex digit shifts in four bits, so a group such as "12345" exceeds 0xffff
                // and is rejected.
                if (val > 0xffff) {
                    return null;
                }
                saw_xdigit = 1;
                continue;
            }
            if (ch == ':') {
                curtok_offset = i;
                // A colon with no digits since the last colon is the second half of "::". Its byte
                // position is recorded, and a second "::" is rejected. A single colon that ends
                // the string is also rejected.
                if (saw_xdigit == 0) {
                    if (colonp_offset != -1) {
                        // "only one '::' is allowed"
                        return null;
                    }
                    colonp_offset = n;
                    continue;
                } else if (i == srcb_length) {
                    // "invalid end of string"
                    return null;
                }

                if (n + 2 > 16) {
                    // "IPv6 address too long"
                    return null;
                }
                // Each group is stored big-endian as two bytes.
                dst[n++] = (byte) ((val >> 8) & 0xff);
                dst[n++] = (byte) (val & 0xff);
                saw_xdigit = 0;
                val = 0;
                continue;
            }
            // A dot starts an embedded IPv4 tail, taken from just after the last colon to the end.
            // The digits already folded into val are discarded. A dot with fewer than 4 bytes of
            // room, or any other character, falls through to the null return.
            if (ch == '.' && ((n + 4) <= 16)) {
                String ipv4string = address.substring(curtok_offset, srcb_length);

                int colonCount = 0;
                int index  = 0;
                while(true) {
                    index = ipv4string.indexOf('.',index);
                    if(index==-1) {
                        break;
                    } else {
                        colonCount++;
                        index++;
                    }
                }
                // Exactly three dots are required, so only the four-part IPv4 form is accepted
                // here, unlike in parseIpv4 alone.
                if (colonCount != 3) {
                    return null;
                }

                byte[] ipv4bytes = parseIpv4(ipv4string);

                if (ipv4bytes == null) {
                    // "Invalid IP Address"
                    return null;
                }
                for (int j = 0; j < 4; j++) {
                    dst[n++] = ipv4bytes[j];
                }
                saw_xdigit = 0;
                break;
            }
            return null;
        }
        // Flushes the last group, which had no colon after it.
        if (saw_xdigit != 0) {
            if (n + 2 > 16) {
                // "IPv6 address too long"
                return null;
            }
            dst[n++] = (byte) ((val >> 8) & 0xff);
            dst[n++] = (byte) (val & 0xff);
        }
        if (colonp_offset != -1) {
            int tmp = 0;
            int tail = 0;
            // The bytes written after "::" are moved to the end of the array, last byte first so
            // that overlapping slots are not overwritten, and their old slots are zeroed. Example
            // "1::2": dst starts as 00 01 00 02 with the "::" at 2, and ends as 00 01, twelve zero
            // bytes, 00 02.
            tail = n - colonp_offset;
            // Eight groups already fill the array, so "::" would stand for nothing and the address
            // is rejected.
            if (n == 16) {
                // "No room for IPv6 address"
                return null;
            }
            for (int ij = 1; ij <= tail; ij++) {
                tmp = colonp_offset + tail - ij;
                dst[16 - ij] = dst[tmp];
                dst[tmp] = 0;
            }
            n = 16;
        }
        // Without "::", exactly eight groups, or six groups plus an IPv4 tail, are needed.
        if (n != 16) {
            // "Invalid IPV6 Address"
            return null;
        }
        byte[] possibleIpv4 = extractMappedIpv4(dst);
        return possibleIpv4 == null ? dst : possibleIpv4;
    }

    public static boolean isGlobalIpv4(String input) {
        // Every parsable IPv4 outside the block checked by isIetfReservedIpv4 counts as global.
        // The string is parsed twice.
        return isIpv4(input) && !isIetfReservedIpv4(parseIpv4(input));
    }

    public static boolean isIpv4(String input) {
        byte[] possibleIpv4 = parseIpv4(input);
        return possibleIpv4 != null;
    }

    public static boolean isIpv6(String input) {
        byte[] possibleIpv6 = parseIpv6(input);
        return possibleIpv6 != null;
    }

    public static byte[] extractMappedIpv4(byte[] ipv6bytes) {
        // A null array throws NullPointerException inside isIpv4Mapped.
        if (isIpv4Mapped(ipv6bytes)) {
            byte[] ipv4bytes = new byte[4];
            System.arraycopy(ipv6bytes, 12, ipv4bytes, 0, 4);
            return ipv4bytes;
        } else {
            return null;
        }
    }

    private static boolean isIpv4Mapped(byte[] ipv6bytes) {
        if (ipv6bytes.length < 16)
            return false;
        // Bytes 0 to 9 must be zero and bytes 10 and 11 must be 0xff, which a signed byte holds as
        // -1.
        if (ipv6bytes[0] != 0 || ipv6bytes[1] != 0 || ipv6bytes[2] != 0
                || ipv6bytes[3] != 0 || ipv6bytes[4] != 0 || ipv6bytes[5] != 0
                || ipv6bytes[6] != 0 || ipv6bytes[7] != 0 || ipv6bytes[8] != 0
                || ipv6bytes[9] != 0 || ipv6bytes[10] != -1
                || ipv6bytes[11] != -1)
            return false;
        return true;
    }

    public static boolean isIetfReservedIpv4(byte[] ipv4) {
        if (ipv4 == null) return false;

        // Java bytes are signed, so the first byte is compared with 0xC0 cast to byte. The test d
        // >= 0 also excludes fourth bytes 128 to 255, which are negative.
        byte a = ipv4[0];
        byte b = ipv4[1];
        byte c = ipv4[2];
        byte d = ipv4[3];

        // 192.0.0.[0-7]
        return a == ((byte) 0xC0) &&
                b == 0x00 &&
                c == 0x00 &&
                d >= 0 && d <= 7;
    }
}
