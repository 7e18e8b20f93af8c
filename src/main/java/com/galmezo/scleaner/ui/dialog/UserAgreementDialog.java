/*
 * Shows a non-cancelable user-agreement prompt whose text holds two tappable blue underlined
 * links, plus two buttons. The left and right links fire onStart and onStop of the
 * StartStopCallback. The OK and cancel buttons fire onStart and onStop of the StartStopListener.
 * The dialog never dismisses itself, so the listeners decide what happens next. Both listeners are
 * optional and read at tap time.
 */
package com.galmezo.scleaner.ui.dialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.android.uic.base.BaseDialogFragment;
import com.byou.scleaner.R;

import app.ad.feed.StartStopCallback;
import app.ad.feed.StartStopListener;

public class UserAgreementDialog extends BaseDialogFragment {

    public TextView ft_cancel, ft_ok, tv_user_agreement;
    public StartStopListener listener;
    public StartStopCallback iPolicyAndAgreementClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_agreement;
    }

    @Override
    public void init(View v) {
        ft_cancel = v.findViewById(R.id.ft_cancel);
        ft_ok = v.findViewById(R.id.ft_ok);
        tv_user_agreement = v.findViewById(R.id.tv_user_agreement);
        // Copies the layout's text into a builder so the link spans can be attached to it.
        SpannableStringBuilder spanString = new SpannableStringBuilder(tv_user_agreement.getText());
        ClickableSpan blueSpan_left = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (iPolicyAndAgreementClickListener != null) {
                    iPolicyAndAgreementClickListener.onStart();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link color comes from resources and underline is forced on; the same styling is
                // repeated for the right link.
                ds.setColor(getResources().getColor(R.color.blue_1C58B1));
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan blueSpan_right = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (iPolicyAndAgreementClickListener != null) {
                    iPolicyAndAgreementClickListener.onStop();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_1C58B1));
                ds.setUnderlineText(true);
            }
        };
        // Spans count back from the end of the text. For a 20-character text, the left link covers
        // chars 11–14, char 15 stays plain and the right link covers 16–19. Text shorter than 9
        // chars gives a negative start and setSpan throws. Editing the end of the layout string
        // moves both links.
        spanString.setSpan(blueSpan_left, spanString.length() - 9, spanString.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(blueSpan_right, spanString.length() - 4, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_user_agreement.setText(spanString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tv_user_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Cancel maps to onStop and OK maps to onStart; neither button closes the dialog here.
        ft_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStop();
                }
            }
        });

        ft_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back press and outside touch cannot close the prompt, so a choice goes through the
        // buttons or links.
        setCancelable(false);
        initWindowSize();
    }

    public void setIPolicyAndAgreementClickListener(StartStopCallback iPolicyAndAgreementClickListener) {
        this.iPolicyAndAgreementClickListener = iPolicyAndAgreementClickListener;
    }

    public void setOnClickListener(StartStopListener listener) {
        this.listener = listener;
    }
}
