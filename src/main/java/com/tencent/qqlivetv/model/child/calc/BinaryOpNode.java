/*
 * Represents a binary arithmetic expression node. It evaluates by recursively evaluating both
 * children and combining them with its operator, and it prints as left, operator symbol and right.
 */
package com.tencent.qqlivetv.model.child.calc;

import com.lanvenex.utils.log.TvLog2;

public class BinaryOpNode extends CalcNode {

    private OpNode op;
    private CalcNode left;
    private CalcNode right;

    public BinaryOpNode(OpNode op, CalcNode left, CalcNode right) {
        this.op = op;
        this.left = left;
        this.right = right;
    }

    public OpNode getOp() {
        return op;
    }

    public CalcNode getLeft() {
        return left;
    }

    public CalcNode getRight() {
        return right;
    }

    @Override
    public int evaluate() {
        // If any part is missing, the whole expression logs an error and evaluates to 0 instead of
        // throwing.
        if (op == null || left == null || right == null) {
            TvLog2.error("calcNode","BinaryOperatorNode node is null"); //$NON-NLS-1$
            return 0;
        }
        return op.apply(left.evaluate(), right.evaluate());
    }

    @Override
    public String toString() {
        String opStr = op!=null?op.toString():" ";
        return left+opStr+right;
    }

}
