/*
 * Robolectric tests of UrAgreementTextView, which turns each agreement title found in its text
 * into a clickable span whose click reports the title and its index. The first test uses the view
 * in NewLoginActivity's layout and checks the toast. The second builds the view from attributes
 * whose text lacks one of the titles.
 */
package com.lanbezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.util.AttributeSet;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lanbezo.customview.UrAgreementTextView;
import com.peltavan.imgprocess1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    @Test
    public void tappingAnAgreementToastsItsTitleAndIndex() {
        // An Intent with an explicit component, as when the screen is started from outside.
        Intent outside = new Intent().setClassName(RuntimeEnvironment.getApplication(), NewLoginActivity.class.getName());
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class, outside).setup().get();
        TextView agreement = activity.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);

        assertEquals("我已阅读并同意《用户协议》和《隐私政策》", text.toString());
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // The span is clicked directly, then the main looper is idled so the toast shows.
        links[1].onClick(agreement);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("《隐私政策》1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAgreementMissingFromTheTextGetsNoLinkAndTheRestKeepTheirIndex() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.agreementContext, "同意《隐私政策》")
                .addAttribute(R.attr.agreementsId, "@array/new_login_agreements").build();
        UrAgreementTextView view = new UrAgreementTextView(RuntimeEnvironment.getApplication(), attrs);
        String[] clicked = new String[1];
        // The listener writes into a one-element array, since a lambda cannot assign a local
        // variable.
        view.setAgreementClickListener((v, title, index) -> clicked[0] = title + index);
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);

        assertEquals(1, links.length);
        // The text starts with the two characters 同意, so the link begins at offset 2; index 1
        // shows the index follows the agreements array, not the count of links made.
        assertEquals(2, text.getSpanStart(links[0]));
        links[0].onClick(view);
        assertEquals("《隐私政策》1", clicked[0]);
    }
}
