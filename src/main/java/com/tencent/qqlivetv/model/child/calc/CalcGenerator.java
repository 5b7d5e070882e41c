/*
 * Generates random two-operand arithmetic questions and the multiple-choice answer digits for
 * them, using one time-seeded Random shared by both public methods. generateSimpleBinaryNode
 * builds a node with operands from 2 to 9 whose value exceeds 10. generateChoices turns a
 * two-digit result into four distinct digit choices that include its tens and units digits.
 */
package com.tencent.qqlivetv.model.child.calc;

import com.lanvenex.utils.log.TvLog2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CalcGenerator {

    private static final Random random = new Random(System.currentTimeMillis());
    
    private static OpNode randomOperator(){
        int index = random.nextInt(2); //random to get 0 ~ 1
        OpNode.Op op = OpNode.Op.NONE;
        switch(index){
            case 0:
                return OpNode.PLUS;
            case 1:
                return OpNode.MUL;
            default:
                return new OpNode(op);
        }
    }
    
    public static BinaryOpNode generateSimpleBinaryNode() {
        int n1, n2;
        n1 = random.nextInt(8) + 2; // random to get 2~9
        n2 = random.nextInt(8) + 2; // random to get 2~9
        OpNode op;
        int dedbugIterateNum = 0;
        // Both operands are bumped until the result exceeds 10, and any operand that passes 9 is
        // rerolled. For example, 3 and 4 may give 3+4=7, then 4 and 5 may give 4*5=20, which stops
        // the loop. Because operands stay within 2 to 9, the result is between 11 and 81.
        do {
            if (n1 < 5) {
                op = randomOperator();
            } else {
                op = OpNode.MUL; // larger left operands are always multiplied
            }
            int res = op.apply(n1, n2);
            if (res > 10)
                break;
            n1++;
            n2++;
            if (n1 > 9) {
                n1 = random.nextInt(8) + 2;
            }
            if (n2 > 9) {
                n2 = random.nextInt(8) + 2;
            }
            dedbugIterateNum ++;
        } while (true);
        BinaryOpNode node = new BinaryOpNode(op, new NumberNode(n1), new NumberNode(n2));
        TvLog2.debug("Calc", "genSimpleRandomBinaryOpNode:dedbugIterateNum="+dedbugIterateNum);
        return node;
    }
    
    public static List<Integer> generateChoices(int result) {
        // Only two-digit results are handled; any other value yields null.
        if (result < 10 || result > 99) {
            return null;
        }
        int tens = result / 10;
        int units = result % 10;
        ArrayList<Integer> choices = new ArrayList<Integer>();// 结果总能包括十位数和个位数
        if (tens == units) {
            choices.add(tens);
        } else {
            choices.add(tens);
            choices.add(units);
        }
        int[] tmpArr = new int[10];
        for (int i = 0; i < tmpArr.length; ++i) {
            tmpArr[i] = i;
        }
        int[] res = new int[4]; // 从tmpArr中随机取四个randomNum
        int endIndex = tmpArr.length - 1;
        // This is a partial Fisher-Yates shuffle: each pick swaps the chosen digit out of the
        // remaining range, so the four picked digits are distinct.
        for (int i = 0; i < 4; ++i) {
            int randomIndex = random.nextInt(endIndex + 1);
            res[i] = tmpArr[randomIndex];
            tmpArr[randomIndex] = tmpArr[endIndex];
            --endIndex;
        }
        // At most two of the four distinct picks can already be in the list, so it always reaches
        // four entries. For example, 36 with picks 6, 1, 3 and 8 gives 3, 6, 1, 8 before
        // shuffling.
        for (int i = 0; i < res.length; ++i) {
            if (choices.size() >= 4) {
                break;
            }
            if (choices.contains(res[i]) == false) {
                choices.add(res[i]);
            }
        }
        Collections.shuffle(choices,random); // 随机排列结果
        return choices;

    }

}
