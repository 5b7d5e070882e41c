/*
 * Full-screen dialog that asks a parent to solve a generated arithmetic problem by picking digits
 * from a choice grid. onCreate inflates the layout, finds the views, sets the title for the mode
 * and starts a blinking cursor. It then builds the expression and its choices and renders operands
 * and operators as composed bitmaps. ItemClickListener collects two digit picks and compares them
 * with the expression's value: a match confirms through ParentIdentDialogManager after a short
 * delay, and a mismatch shows the digits in error style, shakes the content and resets the input.
 * dismiss reports the outcome to the listener and calls the manager's cancel unless the answer was
 * correct.
 */
package com.tencent.qqlivetv.model.child.parentident;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.model.child.ParentIdentDialogManager;
import com.tencent.qqlivetv.model.child.animation.CursorAnimator;
import com.tencent.qqlivetv.model.child.calc.BinaryOpNode;
import com.tencent.qqlivetv.model.child.calc.CalcGenerator;
import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;
import com.tencent.qqlivetv.widget.SafeDialog;
import com.tencent.qqlivetv.zshortcut.ui.BoundAnimHorizontalGridView;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;

import java.util.List;

/**
 * 随机四则运算答题认证窗
 */
public class PatriarchIdentDialog extends SafeDialog {
    private Context context;
    private DismissListener dismissListener;
    // 0: 家长认证, 1: 离开儿童模式
    private int mode;

    private ViewGroup backgroundLayout;
    private ViewGroup contentLayout;
    private BoundAnimHorizontalGridView choicesGrid;
    private TextView voicePrintTitle;
    private TextView voicePrintSecondTitle;
    private TextView titleView;
    private ImageView number1Image;
    private ImageView number2Image;
    private ImageView operatorImage;
    private ImageView equalsImage;
    private ImageView answerImage;
    private ImageView inputCursor;
    private ImageView inputCursor2;
    private CursorAnimator cursorAnimation;
    private RelativeLayout answerLayout;
    private ViewFlipper viewFlipper;

    private View voicePrintView;
    private View dialogView;

    private List<Integer> choices;
    private BinaryOpNode expression;
    private NumberBitmapManager numberBitmapManager;
    private ChoiceAdapter choiceAdapter;

    private Handler handler;
    /**
     * Number of digits picked in the current attempt. Between clicks it is only 0 or 1, because
     * the second pick resets it.
     */
    private int inputCount = 0;
    /**
     * True while a 500 ms result display is pending; clicks are ignored during that time.
     */
    private boolean answering = false;
    /**
     * Set only on a correct answer, and read by dismiss to decide which outcome to report.
     */
    private boolean answeredCorrectly = false;

    private ItemClickListener clickListener;
    /**
     * Layout params of the answer image, captured on the first pick and restored after the second.
     */
    private ViewGroup.LayoutParams savedLayoutParams;

    public interface DismissListener {
        void onDismiss(boolean success);
    }

    public static final class Builder {
        private Activity activity;
        private int titleRes = 0;
        private DismissListener dismissListener;
        private int mode;

        public Builder(Activity owner) {
            this.activity = owner;
            // The builder always uses the parentIdentDialog style as the theme, and mode defaults
            // to 0.
            this.titleRes = ResourceHelper.getStyleResId(activity, "parentIdentDialog");
        }

        public Builder setDismissListener(DismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Listener and mode are set on the dialog before it is shown, which matters because
         * onCreate reads mode when it chooses the title.
         */
        public PatriarchIdentDialog build() {
            PatriarchIdentDialog dialog = new PatriarchIdentDialog(activity, titleRes);
            dialog.setDismissListener(dismissListener);
            dialog.setMode(mode);
            return dialog;
        }
    }

    public PatriarchIdentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        bindContext(context);
    }

    private void bindContext(Context context) {
        this.context = context;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutResId(context, "parentident_view_flipper"));
        viewFlipper = (ViewFlipper) findViewById(ResourceHelper.getIdResId(context, "parentident_viewflipper"));
        voicePrintView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutResId(context, "parentident_voiceprint_dialog"), null);
        dialogView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutResId(context, "parentident_dialog"), null);
        reserved();
        viewFlipper.addView(dialogView);
        setupViews();
        // Posts the delayed result actions onto the main looper.
        handler = new Handler(context.getMainLooper());
        answering = false;
    }

    private void setupViews() {
        // Order matters: the views must be found before showTitle and setupChoices use them.
        initChoiceViews();
        showTitle();
        setupChoices();
    }

    private void initChoiceViews() {
        resizeWindow();
        voicePrintTitle = dialogView.findViewById(ResourceHelper.getIdResId(context, "voice_print_title"));
        voicePrintSecondTitle = dialogView.findViewById(ResourceHelper.getIdResId(context, "voice_print_second_title"));
        titleView = dialogView.findViewById(ResourceHelper.getIdResId(context, "title"));
        backgroundLayout = dialogView.findViewById(ResourceHelper.getIdResId(context, "backgroundLayout"));
        contentLayout = dialogView.findViewById(ResourceHelper.getIdResId(context, "contentLayout"));
        choicesGrid = dialogView.findViewById(ResourceHelper.getIdResId(context, "choices"));
        choicesGrid.setFocusScrollStrategy(1);
        choicesGrid.setClickable(true);
        choicesGrid.setAnimationBoundary(false, false, false, false);
        number1Image = dialogView.findViewById(ResourceHelper.getIdResId(context, "number1"));
        number2Image = dialogView.findViewById(ResourceHelper.getIdResId(context, "number2"));
        operatorImage = dialogView.findViewById(ResourceHelper.getIdResId(context, "operator"));
        equalsImage = dialogView.findViewById(ResourceHelper.getIdResId(context, "equals"));
        answerImage = dialogView.findViewById(ResourceHelper.getIdResId(context, "answer"));
        inputCursor = dialogView.findViewById(ResourceHelper.getIdResId(context, "input_cursor"));
        inputCursor2 = dialogView.findViewById(ResourceHelper.getIdResId(context, "input_cursor2"));
        answerLayout = dialogView.findViewById(ResourceHelper.getIdResId(context, "answerLayout"));

        // Mode 0 uses the confirmation title with an 80 dp top margin, and mode 1 uses the leave
        // title with 40 dp. Any other mode keeps the layout's own title and margin.
        if (mode == 0) {
            titleView.setText(ResourceHelper.getStringResId(context, "parentident_confirm_title"));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            int newTopMargin = DensityUtils.dpToPx(80.0f);
            if (params != null) {
                params.topMargin = newTopMargin;
            }
        } else if (mode == 1) {
            titleView.setText(ResourceHelper.getStringResId(context, "parentident_leave_childmode_title"));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            int newTopMargin = DensityUtils.dpToPx(40.0f);
            if (params != null) {
                params.topMargin = newTopMargin;
            }
        }
        // The cursor starts on the first answer slot; the second slot's cursor is shown after the
        // first pick.
        inputCursor.setVisibility(View.VISIBLE);
        inputCursor2.setVisibility(View.INVISIBLE);
        cursorAnimation = new CursorAnimator();
        cursorAnimation.prepare(inputCursor).play();
    }

    /**
     * Copies the current window attributes so that only size and gravity change, which makes the
     * dialog fill the screen.
     */
    private void resizeWindow() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    private void setupChoices() {
        // If generation returns null, choices stays null, so the grid is empty, clicks are ignored
        // and the operand images stay blank.
        expression = CalcGenerator.generateSimpleBinaryNode();
        if (expression != null) {
            choices = CalcGenerator.generateChoices(expression.evaluate());
            TvLog2.debug("PatriarchIdentDialog","binaryOperatorNode="+expression+",value="+expression.evaluate());
        }
        if (TvLog2.isDebugMode() && choices != null) {
            for (Integer number : choices) {
                TvLog2.debug("PatriarchIdentDialog","binaryOperatorNode number="+number);
            }
        }

        // 设置选择list adapter
        if (numberBitmapManager == null) {
            // Created only if not already present, so the strips are loaded from assets a single
            // time for this dialog.
            numberBitmapManager = new NumberBitmapManager();
            numberBitmapManager.init(context);
        }
        if (choiceAdapter == null) {
            choiceAdapter = new ChoiceAdapter(context, choices);
            choiceAdapter.setBitmapManager(numberBitmapManager);
            choicesGrid.setAdapter(choiceAdapter);
            clickListener = new ItemClickListener();
            choiceAdapter.setItemListener(clickListener);
            // The key listener only logs and returns false, so key events carry on to the grid's
            // normal handling.
            choiceAdapter.setKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    TvLog2.info("PatriarchIdentDialog","robin onKey. keyCode = " + keyCode);
                    return false;
                }
            });
        }

        if (expression != null &&expression.getLeft() != null) {
            // Operands are rendered from their evaluated values; for example, a left operand of 7
            // gives the string "7".
            number1Image.setImageDrawable(new BitmapDrawable(numberBitmapManager.getNumberBitmap("" + expression.getLeft().evaluate(), context)));
        }
        if (expression != null && expression.getRight() != null) {
            number2Image.setImageDrawable(new BitmapDrawable(numberBitmapManager.getNumberBitmap("" + expression.getRight().evaluate(), context)));
        }
        if (expression != null && expression.getOp() != null) {
            // The operator's symbol string selects the operator glyph through getOperatorBitmap.
            operatorImage.setImageDrawable(new BitmapDrawable(numberBitmapManager.getOperatorBitmap(expression.getOp().getOp().symbol, context)));
        }

        equalsImage.setImageDrawable(new BitmapDrawable(numberBitmapManager.getOperatorBitmap("=", context)));
    }

    @Override
    public void dismiss() {
        // The listener is told the outcome before the window closes. A failed or unanswered dialog
        // also triggers the manager's cancel, and releaseDialog is called last.
        if (dismissListener != null) {
            dismissListener.onDismiss(answeredCorrectly);
        }
        if (!answeredCorrectly) {
            ParentIdentDialogManager.getInstance().cancel();
        }
        super.dismiss();
        TvLog2.debug("PatriarchIdentDialog","dismiss");
        ParentIdentDialogManager.getInstance().releaseDialog();
    }

    private void showTitle() {
        voicePrintTitle.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.VISIBLE);
    }


    //----------------------  私有成员类  ---------------------
    private class ItemClickListener implements OnRecyclerViewListener {

        /**
         * Collects the answer as exactly two picks. The first pick shows its digit, stores it in
         * the answer image's tag and moves the cursor. The second pick appends its digit, e.g.
         * picks 1 then 2 give "12", and compares the parsed value with expression.evaluate(), so
         * every answer is read as two digits.
         */
        @Override
        public void onItemClick(View view, int position) {
            if (answering) {
                return;
            }

            if (choices == null) return;
            // position is the one recorded at bind time, and it indexes the same list the adapter
            // shows.
            int number = choices.get(position);
            inputCount++;
            if (inputCount >= 2) {
                // 双位数
                ViewGroup.LayoutParams lp = answerImage.getLayoutParams();
                if (lp != null) {
                    // The image is widened to fit two glyph cells.
                    lp.width *= 2;
                    answerImage.setLayoutParams(lp);
                }
                String firstNumber = (String) answerImage.getTag();
                // If no first digit is stored, nothing is compared, but the reset below still
                // runs.
                if (!TextUtils.isEmpty(firstNumber)) {
                    String userInputNumbers = firstNumber + number;
                    if (expression.evaluate() == Integer.parseInt(userInputNumbers)) {
                        // 回答正确
                        answerImage.setImageDrawable(new BitmapDrawable(numberBitmapManager.getNumberBitmap(userInputNumbers, context)));
                        // answering blocks further clicks until the posted action runs 500 ms
                        // later. answeredCorrectly is set before dismiss, so the listener sees
                        // success.
                        answering = true;
                        answeredCorrectly = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ParentIdentDialogManager.getInstance().confirm();
                                ParentIdentDialogManager.getInstance().dismissDialog(); // 关闭对话框
                                answering = false;
                            }
                        }, 500);
                    } else {
                        // 回答错误
                        answerImage.setImageDrawable(new BitmapDrawable(numberBitmapManager.getErrorBitmap(userInputNumbers, context)));
                        answering = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After 500 ms the error digits are cleared, the width doubling is
                                // undone and the cursor restarts on the first slot, ready for a
                                // new attempt.
                                answerImage.setImageDrawable(null);
                                ViewGroup.LayoutParams lp = answerImage.getLayoutParams();
                                if (lp != null) {
                                    lp.width /= 2;
                                }
                                answerImage.setLayoutParams(lp);
                                answerImage.invalidate();
                                answering = false;
                                inputCursor.setVisibility(View.VISIBLE);
                                cursorAnimation.cancel();
                                cursorAnimation.prepare(inputCursor).play();
                            }
                        }, 500);

                        // 回答错误通过动画效果闪动提示
                        BoundItemAnimator.startAnimation(contentLayout, BoundItemAnimator.Boundary.LEFT);
                    }
                }
                // 重置答题区域
                inputCount = 0;
                // This reset runs right after the comparison, before the delayed actions, so
                // inputCount is back to 0 while answering still blocks clicks. Both cursors stay
                // hidden until a wrong answer's delayed action shows the first one again.
                answerImage.setTag(null);
                answerImage.setLayoutParams(savedLayoutParams);
                savedLayoutParams = null;
                inputCursor.setVisibility(View.INVISIBLE);
                inputCursor2.setVisibility(View.INVISIBLE);
            } else {
                // 个位数
                String text = "" + number;
                answerImage.setImageDrawable(new BitmapDrawable(numberBitmapManager.getNumberBitmap(text, context)));
                answerImage.setTag(text);
                // Captured on the first pick so that the second pick can restore these params.
                savedLayoutParams = answerImage.getLayoutParams();
                inputCursor.setVisibility(View.INVISIBLE);
                inputCursor2.setVisibility(View.VISIBLE);
                // The blink is cancelled and prepared again on the second cursor, which resets
                // that view's transform before animating.
                cursorAnimation.cancel();
                cursorAnimation.prepare(inputCursor2).play();
            }
        }

        /**
         * Focus changes need nothing here; the adapter already redraws and scales the focused
         * item.
         */
        @Override
        public void onItemFocus(View view, boolean isFocus, int position) {

        }
    }


    private void reserved() {
    }
}
