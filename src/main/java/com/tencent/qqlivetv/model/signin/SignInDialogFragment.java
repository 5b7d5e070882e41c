/*
 * A dialog without input that shows a title and then animates it away and closes itself.
 * newInstance puts the title in the arguments, onCreate reads it, and onCreateView puts it on the
 * bound text view. onResume starts the animation only when none is stored, and the end or cancel
 * of the animation dismisses the dialog. onStop also dismisses, and onDismiss cancels and drops
 * the animator.
 */
package com.tencent.qqlivetv.model.signin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.FragAutoSignInDialogBinding;
import com.lanvenex.video.util.DensityUtils;

import java.util.concurrent.TimeUnit;

public class SignInDialogFragment extends DialogFragment {

    private String title;
    private FragAutoSignInDialogBinding binding;
    private Animator animator = null;

    public static SignInDialogFragment newInstance(String title) {
        SignInDialogFragment signInDialogFragment = new SignInDialogFragment();

        Bundle args = new Bundle();
        // Kept in the arguments so the title survives fragment recreation.
        args.putString("key.title", title);
        signInDialogFragment.setArguments(args);

        return signInDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_INPUT makes the dialog window neither focusable nor touchable, so input keeps
        // going to the activity below.
        setStyle(STYLE_NO_INPUT, R.style.TransparentDialog);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives ""; without arguments the title stays null.
            title = arguments.getString("key.title", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_auto_sign_in_dialog, container, false);

        binding.titleText.setText(title);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // animator is null only before the first play and after onDismiss clears it.
        if (animator == null) {
            // 动画只播放一次
            playDismissAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // dismissAllowingStateLoss does not throw when state has already been saved, as it may
        // have been by onStop.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // 动画销毁
        if (animator != null) {
            // Cancelling runs the listener's onAnimationCancel, which asks for a dismiss again.
            animator.cancel();
            animator = null;
        }
    }

    private void playDismissAnimation() {
        final View textView = binding.titleText;

        AnimatorSet set = new AnimatorSet();

        final float textTranslationY = textView.getTranslationY();
        // Moves the text up from its current offset to -50 dp over one second.
        ObjectAnimator animTranslate = ObjectAnimator.ofFloat(textView, "translationY", textTranslationY, -DensityUtils.dpToPx(50.0f)).setDuration(TimeUnit.SECONDS.toMillis(1));
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(textView, "alpha", textView.getAlpha(), 0.0f).setDuration(TimeUnit.SECONDS.toMillis(1));
        // The alpha fade waits for both the translation and a one-second delay, so the text moves
        // from 0 to 1 s and fades from 1 to 2 s.
        set.play(animAlpha).after(animTranslate).after(TimeUnit.SECONDS.toMillis(1));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The dialog closes itself when the fade finishes.
                dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                dismissAllowingStateLoss();
            }
        });
        set.start();

        // Stored so onResume does not replay the animation and onDismiss can cancel it.
        animator = set;
    }
}
