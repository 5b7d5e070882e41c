package com.tencent.qqlivetv.model.child.calc;

/**
 * A piece of an arithmetic question: an operator or a node with a value. toString gives the text
 * it shows as ("*", "12", "3*4").
 */
public abstract class CalcElement {
    @Override
    public abstract String toString();
}
