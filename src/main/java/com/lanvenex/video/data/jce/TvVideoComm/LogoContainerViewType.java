/*
 * Models a closed set of two view-type constants, each pairing an int code with a label, and turns
 * a code or a label back into its constant through a lookup table the private constructor fills.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

public final class LogoContainerViewType implements Serializable
{

    public static final int _LC_260x364 = 0;
    public static final int _LC_408x364 = 1;
/**
 * Must stay declared before the constants: static initializers run in order, and each constructor
 * call stores itself here at its index, which would fail on a null array.
 */
private static LogoContainerViewType[] allValues = new LogoContainerViewType[2];
    public static final LogoContainerViewType LC_260x364 = new LogoContainerViewType(0, _LC_260x364, "LC_260x364");
    public static final LogoContainerViewType LC_408x364 = new LogoContainerViewType(1, _LC_408x364, "LC_408x364");


/**
 * Linear search by code; an unknown code such as 2 returns null because assertionsDisabled is
 * true.
 */
public static LogoContainerViewType convert(int value)
{
        for(int i = 0; i < allValues.length; i++)
{
        if(allValues[i].value() == value)
        {
        return allValues[i];
        }
        }
        if (!assertionsDisabled)
        {
        throw new AssertionError();
        }
    return null;
    }
public static LogoContainerViewType convert(String s)
{
        for(int i = 0; i < allValues.length; i++)
{
        if(allValues[i].toString().equals(s))
        {
        return allValues[i];
        }
        }
        if (!assertionsDisabled)
        {
        throw new AssertionError();
        }
    return null;
    }

public int value()
{
        return this.code;
        }

public String toString()
{
        return this.label;
        }


private LogoContainerViewType(int index, int value, String obj)
{
        this.label = obj;
        this.code = value;
        allValues[index] = this;
        }

    private String label = new String();
    private int code;

    private static final boolean assertionsDisabled = true;
}
