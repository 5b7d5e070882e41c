package com.tencent.qqlivetv.model.child.calc;

/**
 * A node of an arithmetic expression tree; evaluate gives its integer value.
 */
public abstract class CalcNode extends CalcElement {
    public abstract int evaluate();
}
