/*
 * Defines a closed set of three alignment constants, each pairing a name with an integer code, and
 * lets callers look them up by code or by name. Each private constructor call stores the new
 * instance in valueTable at its given index. For that reason the static block must allocate the
 * array before creating the constants.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

public final class AlignType
    implements Serializable
{

    private AlignType(int i, int j, String s)
    {
        name = new String();
        name = s;
        code = j;
        valueTable[i] = this;
    }

    /**
     * Linear scan; because assertionsDisabled is set true, an unknown code returns null instead
     * of throwing.
     */
    public static AlignType convert(int i)
    {
        for(int j = 0; j < valueTable.length; j++)
            if(valueTable[j].value() == i)
                return valueTable[j];

        if(!assertionsDisabled)
        {
            throw new AssertionError();
        } else
        {
            return null;
        }
    }

    /**
     * Matches on toString(), so the lookup is case-sensitive. For example, convert("AT_CENTER")
     * checks indexes 0, 1 and 2 and returns AT_CENTER, while an unknown or null name falls through
     * to a null result.
     */
    public static AlignType convert(String s)
    {
        for(int i = 0; i < valueTable.length; i++)
            if(valueTable[i].toString().equals(s))
                return valueTable[i];

        if(!assertionsDisabled)
        {
            throw new AssertionError();
        } else
        {
            return null;
        }
    }

    public int value()
    {
        return code;
    }

    public String toString()
    {
        return name;
    }

    static 
    {
        assertionsDisabled = true;
        valueTable = new AlignType[3];
        AT_LEFT = new AlignType(0, 0, "AT_LEFT");
        AT_RIGHT = new AlignType(1, 1, "AT_RIGHT");
        AT_CENTER = new AlignType(2, 2, "AT_CENTER");
    }

    /**
     * Raw codes, each equal to value() of the constant of the same name.
     */
    public static final int _AT_LEFT = 0;
    public static final int _AT_RIGHT = 1;
    public static final int _AT_CENTER = 2;
    public static final AlignType AT_LEFT;
    public static final AlignType AT_RIGHT;
    public static final AlignType AT_CENTER;
    private String name;
    private int code;
    private static final boolean assertionsDisabled;
    private static AlignType valueTable[];

}
