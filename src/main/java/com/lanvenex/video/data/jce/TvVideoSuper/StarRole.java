/*
 * Defines a closed set of four role constants, each holding a numeric code and its own name.
 * valueTable lists them by index, and the two convert methods scan it to map a code or a name back
 * to its constant, returning null when nothing matches.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class StarRole
    implements Serializable
{
    private static final boolean assertionsDisabled;
    private static StarRole valueTable[];
    public static final StarRole STAR_ROLE_DIRECTOR;
    public static final StarRole STAR_ROLE_ACTOR;
    public static final StarRole STAR_ROLE_GUEST;
    public static final StarRole STAR_ROLE_STAR;

    /**
     * Stores the new constant in valueTable at the given index, so valueTable must exist before
     * any constant is built.
     */
    private StarRole(int index, int value, String name)
    {
        this.name = new String();
        this.name = name;
        this.value = value;
        valueTable[index] = this;
    }

    /**
     * Linear search by numeric code. An unknown code such as 0 returns null, because
     * assertionsDisabled is always true and the AssertionError branch never runs.
     */
    public static StarRole convert(int value)
    {
        for(int i = 0; i < valueTable.length; i++)
        {
            if(valueTable[i].value() == value)
            {
                return valueTable[i];
            }
        }

        if(assertionsDisabled)
        {
            return null;
        } else
        {
            throw new AssertionError();
        }
    }

    /**
     * Matches against toString, which returns the stored name, such as "STAR_ROLE_ACTOR"; a null
     * or unknown name returns null.
     */
    public static StarRole convert(String name)
    {
        for(int i = 0; i < valueTable.length; i++)
        {
            if(valueTable[i].toString().equals(name))
            {
                return valueTable[i];
            }
        }

        if(assertionsDisabled)
        {
            return null;
        } else
        {
            throw new AssertionError();
        }
    }

    public int value()
    {
        return value;
    }

    public String toString()
    {
        return name;
    }

    private String name;
    private int value;
    /**
     * These equal the codes passed to the constructors below, so convert(_STAR_ROLE_ACTOR) returns
     * STAR_ROLE_ACTOR.
     */
    public static final int _STAR_ROLE_DIRECTOR = 1;
    public static final int _STAR_ROLE_ACTOR = 2;
    public static final int _STAR_ROLE_GUEST = 3;
    public static final int _STAR_ROLE_STAR = 4;

    static 
    {
        assertionsDisabled = true;
        // The array must be created before the four constructors run, because each one writes
        // itself into it; convert(3) then checks indexes 0 and 1 and finds STAR_ROLE_GUEST at
        // index 2.
        valueTable = new StarRole[4];
        STAR_ROLE_DIRECTOR = new StarRole(0, 1, "STAR_ROLE_DIRECTOR");
        STAR_ROLE_ACTOR = new StarRole(1, 2, "STAR_ROLE_ACTOR");
        STAR_ROLE_GUEST = new StarRole(2, 3, "STAR_ROLE_GUEST");
        STAR_ROLE_STAR = new StarRole(3, 4, "STAR_ROLE_STAR");
    }
}
