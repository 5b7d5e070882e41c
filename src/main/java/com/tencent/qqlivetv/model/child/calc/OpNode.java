/*
 * Wraps an arithmetic operator enum whose constants each carry a printable symbol and their own
 * integer apply implementation. OpNode delegates apply and toString to its Op, and shared static
 * instances exist for the four real operators.
 */
package com.tencent.qqlivetv.model.child.calc;

import com.lanvenex.utils.log.TvLog2;

/**
 * Node for + - * / 
 */
public class OpNode extends CalcElement {

    public enum Op {
            /**
             * NONE has an empty symbol and always evaluates to 0.
             */
            NONE(""){
                @Override
                int apply(int l, int r){return 0;}
            },
            MUL("*") {
                @Override
                int apply(int l, int r) {
                    return l * r;
                }
            },
            /**
             * Integer division truncates toward zero, and a zero divisor logs an error and yields
             * 0 rather than throwing.
             */
            DIV("/") {
                @Override
                int apply(int l, int r) {
                    if (r == 0) {
                        TvLog2.error("calcNode","BinaryOperatorNode cannot div zero"); //$NON-NLS-1$
                        return 0;
                    }
                    return l / r;
                }
            },
            PLUS("+") {
                @Override
                int apply(int l, int r) {
                    return l + r;
                }
            },
            MINUS("-") {
                @Override
                int apply(int l, int r) {
                    return l - r;
                }
            };

            public String symbol;

            private Op(String symbol) {
                this.symbol = symbol;
            }

            @Override
            public String toString(){
                return symbol;
            }
            abstract int apply(int l, int r);
    }

    /**
     * OpNode has no setter for its operator, so these instances can be reused across many
     * expressions.
     */
    public static final OpNode MUL = new OpNode(Op.MUL);
    public static final OpNode DIV = new OpNode(Op.DIV);
    public static final OpNode PLUS = new OpNode(Op.PLUS);
    public static final OpNode MINUS = new OpNode(Op.MINUS);

    private Op op = Op.NONE;

    public OpNode(Op op) {
        this.op = op;
    }

    public Op getOp() {
        return op;
    }

    public int apply(int l, int r){
        return op.apply(l,r);
    }

    @Override
    public String toString() {
        return op.toString();
    }
}
