/*
 * Holds one fixed integer: evaluate returns it and toString prints it in decimal, so new
 * NumberNode(-7) shows as "-7".
 */
package com.tencent.qqlivetv.model.child.calc;

/**
 * A number leaf of an expression tree.
 */
public class NumberNode extends CalcNode {
    private final int value;

    public NumberNode(int value) {
        this.value = value;
    }

    @Override
    public int evaluate() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
