/*
 * From the register screen's other-vocation choice, picks the first proposed bang shown and checks
 * that the contact prompt names it. It then submits a fresh phone number and expects a success
 * toast and the screen to finish.
 */
package com.valritra.app.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valritra.app.R;

import org.junit.Test;

/** Voting for a proposed bang from the register screen's "other vocation", then leaving a phone. */
public class NewVocationTest extends EntryTestBase {

    @Test
    public void voteForAProposalAndLeaveAPhone() throws Exception {
        tap(open(EntryNotLoginActivity.class, null), R.id.bt_register);
        RegisterActivity reg = openNext(RegisterActivity.class);
        waitForStep(reg, RegisterStep0Fragment.class);
        tap(reg, R.id.tv_vocation_other);

        RegisterNewVocationActivity vocation = openNext(RegisterNewVocationActivity.class);
        waitForStep(vocation, RegisterNewVocationStep0Fragment.class);
        // The proposal buttons are filled in after the screen opens, so the test waits for a name
        // before reading it.
        waitFor(() -> text(vocation, R.id.bt_bang_1).length() > 0);
        String name = text(vocation, R.id.bt_bang_1);
        tap(vocation, R.id.bt_bang_1);
        waitForStep(vocation, RegisterNewVocationStep1Fragment.class);
        assertEquals(name + "，请留下你的联系方式", text(vocation, R.id.tv_contact_info));
        type(vocation, R.id.et_your_phone_number, newPhone());
        tap(vocation, R.id.bt_submit);
        waitForToast("提交成功");
        assertTrue(vocation.isFinishing());
    }
}
