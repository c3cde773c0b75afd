/*
 * Acts as other players against the test server while player02 stays on the red tab. Each action
 * must reach her screens: the new-friend marker, the invitation screen and the robbed screen. The
 * as helper posts a form request under another player's cookie. next skips the screens started for
 * a result until it finds one of the given class.
 */
package com.renledex.browser.red;

import android.app.Activity;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.red.RedInvitationSuccessActivity;
import com.renledex.browser.newfram.module.red.RedMainFragment;
import com.renledex.browser.newfram.module.red.RedRobbedActivity;
import com.renledex.browser.newfram.module.red.friend.RedFriendDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Live events: what other players do reaches the red tab over the socket. */
public class RedSocketTest extends RedHost {

    @Test
    public void screensReactToOtherPlayers() throws Exception {
        login("player02", "123456");
        MainActivity main = start(MainActivity.class);
        final RedMainFragment red = openRedTab(main);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Other players act only once the server reports 10002 signed in.
                return server.signedIn("10002");
            }
        });

        // 小明 leaves and asks again to be friends
        as("player01", "app/hongbao/v1/frienddel", "friendUid", "10002");
        as("player01", "app/hongbao/v1/friendapply", "toUid", "10002");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The new-friend marker shows once the friend request arrives.
                return view(red, R.id.new_friend_img).isShown();
            }
        });

        // 阿杰 joins through 小红's invitation
        as("player03", "app/hongbao/v1/sharefriend", "friendUid", "10002");
        // Recharge reward screens can be started before this one, so next skips them.
        ShadowActivity.IntentForResult toInvited = next(main, RedInvitationSuccessActivity.class);
        RedInvitationSuccessActivity invited = open(toInvited);
        invited.findViewById(R.id.btn).performClick();
        reply(main, toInvited, invited);

        // and robs her ripe card
        as("player03", "app/hongbao/v1/onekeyfetch", "friendUid", "10002");
        RedRobbedActivity robbed = open(next(main, RedRobbedActivity.class));
        assertTrue(shows(robbed, "阿杰"));
        robbed.findViewById(R.id.btn).performClick();
        ShadowActivity.IntentForResult toRobber = started(robbed);
        assertEquals(RedFriendDetailActivity.class.getName(), toRobber.intent.getComponent().getClassName());
        // The robber's screen gets UID 10003, player03's UID, since player03 made the fetch.
        assertEquals("10003", toRobber.intent.getStringExtra("KEY_UID"));
    }

    /** A request of another player's app. */
    private static void as(String username, String path, String key, String value) throws Exception {
        // The username cookie picks which player the request is made as.
        Request request = new Request.Builder().url(server.getBaseUrl() + path).header("Cookie", "username=" + username)
                .post(new FormBody.Builder().add(key, value).build()).build();
        // The response is closed at once so OkHttp releases its connection; only the return of the
        // call matters.
        new OkHttpClient().newCall(request).execute().close();
    }

    /** The next screen of the type the activity started for a result, past others (the recharge rewards). */
    private static ShadowActivity.IntentForResult next(Activity activity, Class<?> type) throws Exception {
        // Each started call takes the next intent off the queue, so a skipped screen is gone for
        // later calls.
        ShadowActivity.IntentForResult started = started(activity);
        while (!started.intent.getComponent().getClassName().equals(type.getName())) {
            started = started(activity);
        }
        return started;
    }
}
