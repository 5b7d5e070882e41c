/*
 * Turns a Base64 string into plain text by decoding it to bytes and decrypting them with DES in
 * CBC mode with PKCS5 padding, using the class's fixed key and IV. decrypt is the only entry
 * point: it calls base64Decode, which fills a byte stream through base64DecodeTo, and that maps
 * each character with base64Value. Any failure along the way makes decrypt return an empty string.
 */
package com.lanvenex.utils.guid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * BASE64解码 + DES解密
 */
public class Base64DesCodec {
    private static String secretKey = "YOUR_KEY";
    /**
     * CBC needs an IV of exactly 8 bytes, the DES block size, and the same fixed array is used for
     * every call.
     */
    private static byte[] iv = {0x1,0x2,0x3,0x4,0x5,0x6,0x7,0x8};

    /**
     * BASE64解码 + DES解密
     */
    static String decrypt(String msg) {
        String decrypted = "";
        try {
            byte[] encryptedData = base64Decode(msg);
            // The local name shadows the static field, so the field is reached through the class
            // name.
            IvParameterSpec iv = new IvParameterSpec(Base64DesCodec.iv);
            SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decryptedData = cipher.doFinal(encryptedData);
            decrypted = new String(decryptedData);
        } catch (Exception e) {
            // Every error ends here and leaves decrypted empty, including the RuntimeException
            // that base64Value throws for a character outside the alphabet.
            e.printStackTrace();
        }

        return decrypted;
    }
    /**
     * 将base64字符解码写入输出流
     *
     * @param bs4Value base64字符数据
     * @param os 输出流
     */
    private static void base64DecodeTo(String bs4Value, OutputStream os) throws IOException {
        final int lastPos = bs4Value.length();
        int i = 0;
        while (true) {
            // 跳过空白字符
            if (i < lastPos && bs4Value.charAt(i) <= ' ') {
                // Whitespace is skipped only where a new group of four starts; the four characters
                // of a group are read back to back.
                i++;
                continue;
            }
            // 全部处理完毕
            if (i == lastPos) return;
            // 每4个字符解码为3个字节
            int tri = (base64Value(bs4Value.charAt(i)) << 18)
                    + (base64Value(bs4Value.charAt(i + 1)) << 12)
                    + (base64Value(bs4Value.charAt(i + 2)) << 6)
                    + base64Value(bs4Value.charAt(i + 3));
            // Four 6-bit values form a 24-bit group. For values 19, 22, 4 and a trailing '=', the
            // bytes written are 77 and 97, and then the check on the fourth character returns.
            os.write((tri >> 16) & 0xff);
            // 遇到 '=' 填充则结束
            if (bs4Value.charAt(i + 2) == '=') return;
            os.write((tri >> 8) & 0xff);
            if (bs4Value.charAt(i + 3) == '=') return;
            os.write(tri & 0xff);
            i += 4;
        }
    }

    private static final char[] base64Alphabet
            = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps a symbol to its 6-bit value by range: 'A'-'Z' give 0-25, 'a'-'z' add 26 (so 'c' is 28),
     * and '0'-'9' add 52 (so '5' is 57). '=' gives 0, so padding adds no bits.
     */
    private static int base64Value(char ch){
        if(ch >= 'A' && ch <= 'Z'){
            // 65:'A'
            return ch - 'A';
        }
        else if(ch >= 'a' && ch <= 'z'){
            // 97:'a'
            return (ch - 'a' + ('Z' + 1 - 'A'));
        }
        else if(ch >= '0' && ch <= '9'){
            // 48:'0'
            return (ch - '0' + (('Z' + 1 - 'A') * 2));
        }
        else if(ch == '+') return 62;
        else if(ch == '/') return 63;
        else if(ch == '=') return 0;
        else
            throw new RuntimeException("unexpected code: " + ch);
    }

    /**
     * BASE64解码
     */
    private static byte[] base64Decode(String encodedString){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            base64DecodeTo(encodedString, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] resultArray = bos.toByteArray();
        try{
            bos.close();
        }catch(IOException ex){
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return resultArray;

    }
}
