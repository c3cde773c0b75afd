package com.renledex.browser.red;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.red.RedInvitationSuccessActivity;
import com.renledex.browser.newfram.module.red.RedMainFragment;
import com.renledex.browser.newfram.module.red.RedRobbedActivity;
import com.renledex.browser.newfram.module.red.friend.RedFriendDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Live events over the socket: friend applications, invitations that joined, robberies. */
public class RedSocketTest extends RedHost {

    @Test
    public void screensReactToLiveEvents() throws Exception {
        login("player01", "123456");
        MainActivity main = start(MainActivity.class);
        final RedMainFragment red = openRedTab(main);
        assertEquals("{\"act\":\"sign\",\"uid\":\"10001\"}", nextSent());

        push("{\"act\":\"applyFriend\",\"data\":{\"num\":1}}");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view(red, R.id.new_friend_img).isShown();
            }
        });

        push("{\"act\":\"shareFriend\",\"uid\":\"10001\",\"data\":{\"num\":1}}");
        ShadowActivity.IntentForResult toInvited = started(main);
        RedInvitationSuccessActivity invited = open(toInvited);
        invited.findViewById(R.id.btn).performClick();
        reply(main, toInvited, invited);

        push("{\"data\":{\"fetch_uid\":\"10002\",\"head_img\":\"\",\"nickname\":\"小红\"}}");
        ShadowActivity.IntentForResult toRobbed = started(main);
        while (!toRobbed.intent.getComponent().getClassName().equals(RedRobbedActivity.class.getName())) {
            toRobbed = started(main);
        }
        RedRobbedActivity robbed = open(toRobbed);
        assertTrue(shows(robbed, "小红"));
        robbed.findViewById(R.id.btn).performClick();
        ShadowActivity.IntentForResult toRobber = started(robbed);
        assertEquals(RedFriendDetailActivity.class.getName(), toRobber.intent.getComponent().getClassName());
        assertEquals("10002", toRobber.intent.getStringExtra("KEY_UID"));
    }

    private void push(final String message) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return appSocket != null;
            }
        });
        appSocket.send(message);
        idle(300);
    }
}
