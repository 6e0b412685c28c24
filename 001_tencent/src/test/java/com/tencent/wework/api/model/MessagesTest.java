/*
 * Checks under Robolectric that requests and responses keep their fields after passing through an
 * Android Bundle. A typical test builds a request with request(), copies it with send() into a
 * fresh instance, and takes a response from the read copy with NewRsp. It then fills that
 * response, sends it back, and checks its return URI. Two further tests check that checkArgs
 * refuses empty identity fields and that OpenDataUtils reads nothing under a different session
 * key.
 */
package com.tencent.wework.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.tencent.wework.api.util.OpenDataUtils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric gives working Bundle and Uri classes on the plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Both the sending and the reading side use this key. anotherSessionKeyReadsNothing checks
     * against a different one.
     */
    private static final String KEY = "session-key";

    /**
     * Only appId and sKey are set here. Schema comes from the request's constructor, as the schema
     * assertions below show.
     */
    private static <T extends BaseMessage> T request(T req, String appId) {
        req.appId = appId;
        req.sKey = KEY;
        return req;
    }

    /** Sends a message through a bundle into a fresh one that knows the same session key. */
    private static <T extends BaseMessage> T send(BaseMessage message, T into) {
        // send calls toBundle and fromBundle directly instead of pack and parse, so the caller
        // picks the class that reads the bundle.
        Bundle bundle = new Bundle();
        message.toBundle(bundle);
        // The key is set before fromBundle because the bundle does not carry it.
        into.sKey = KEY;
        into.fromBundle(bundle);
        return into;
    }

    @Test
    public void pickContactRequestAndResponseTravel() {
        WWPickContactMessage.Req req = request(new WWPickContactMessage.Req("user1", "wwauthdemo"), "app1");
        req.setNeedUpdateSession(true);
        assertTrue(req.checkArgs());

        WWPickContactMessage.Req read = send(req, new WWPickContactMessage.Req());
        assertEquals("app1", read.appId);
        assertEquals("wwauthdemo", read.schema);
        assertEquals("user1", read.openUserID);
        assertTrue(read.needUpdateSession);

        // The response comes from the read copy, so it must carry the schema that toUri turns into
        // the scheme at the end.
        WWPickContactMessage.Resp resp = (WWPickContactMessage.Resp) read.NewRsp();
        // Two contacts in a known order, so the reads below also check that the order is kept.
        resp.contacts = Arrays.asList(new OpenData("a"), new OpenData("b"));
        WWPickContactMessage.Resp back = send(resp, new WWPickContactMessage.Resp());
        assertEquals(2, back.contacts.size());
        assertEquals("a", back.contacts.get(0).openUserId);
        assertEquals("b", back.contacts.get(1).openUserId);
        // The schema "wwauthdemo" becomes the scheme of the return address.
        assertEquals("wwauthdemo://opendata", back.toUri().toString());
    }

    @Test
    public void selectPrivilegedContactRequestAndResponseTravel() {
        WWSelectPrivilegedContact.Req req = request(new WWSelectPrivilegedContact.Req("login", "demo"), "app1");
        req.selectedOpenUserIds = Arrays.asList("u1", "u2");
        req.selectedTickets = Collections.singletonList("t1");
        assertTrue(req.checkArgs());

        WWSelectPrivilegedContact.Req read = send(req, new WWSelectPrivilegedContact.Req());
        assertEquals("login", read.loginOpenUserid);
        assertEquals(Arrays.asList("u1", "u2"), read.selectedOpenUserIds);
        assertEquals(Collections.singletonList("t1"), read.selectedTickets);

        WWSelectPrivilegedContact.Resp resp = (WWSelectPrivilegedContact.Resp) read.NewRsp();
        // The ids are given out of order, and the equality check below shows the order is kept
        // rather than sorted.
        resp.openUserIdList = Arrays.asList("u2", "u1");
        resp.selectedTicket = "ticket";
        resp.expiresIn = 7200;
        resp.selectedUserCount = 2;
        WWSelectPrivilegedContact.Resp back = send(resp, new WWSelectPrivilegedContact.Resp());
        assertEquals(Arrays.asList("u2", "u1"), back.openUserIdList);
        assertEquals("ticket", back.selectedTicket);
        assertEquals(7200, back.expiresIn);
        assertEquals(2, back.selectedUserCount);
        assertEquals("demo://opendata", back.toUri().toString());
    }

    @Test
    public void openExistedChatTravelsWithAndWithoutAttachment() {
        WWOpenExistedChatWithMsg.Req req = request(new WWOpenExistedChatWithMsg.Req("login", "demo"), "app1");
        req.chatId = "chat1";
        // The attachment is a nested message, and its appId must survive the trip.
        req.attachment = new WWMediaMessage();
        req.attachment.appId = "app1";
        assertTrue(req.checkArgs());

        WWOpenExistedChatWithMsg.Req read = send(req, new WWOpenExistedChatWithMsg.Req());
        assertEquals("login", read.loginOpenUserid);
        assertEquals("chat1", read.chatId);
        assertEquals("app1", read.attachment.appId);

        // The same request is sent again with both fields cleared, to check that they come back as
        // null.
        req.chatId = null;
        req.attachment = null;
        read = send(req, new WWOpenExistedChatWithMsg.Req());
        assertNull(read.chatId);
        assertNull(read.attachment);

        // NewRsp is declared to return the base response type, so send takes the concrete Resp as
        // its target.
        WWBaseRespMessage resp = send(read.NewRsp(), new WWOpenExistedChatWithMsg.Resp());
        assertEquals("demo://opendata", resp.toUri().toString());
    }

    @Test
    public void openProfileCarriesItsCode() {
        WWOpenProfile profile = new WWOpenProfile();
        profile.profileCode = "code1";
        // No session key is set on either side for this message.
        assertEquals("code1", send(profile, new WWOpenProfile()).profileCode);

        WWOpenProfile empty = new WWOpenProfile();
        empty.fromBundle(new Bundle());
        // An empty bundle gives an empty string for profileCode, not null.
        assertEquals("", empty.profileCode);
    }

    @Test
    public void checkArgsRefusesEmptyAppIdSchemaOrUser() {
        // Each line breaks one field in turn: an empty appId, a null schema, then an empty login
        // user.
        assertFalse(request(new WWPickContactMessage.Req("user1", "demo"), "").checkArgs());
        assertFalse(request(new WWSelectPrivilegedContact.Req("login", null), "app1").checkArgs());
        assertFalse(request(new WWOpenExistedChatWithMsg.Req("", "demo"), "app1").checkArgs());
    }

    @Test
    public void anotherSessionKeyReadsNothing() {
        byte[] secret = OpenDataUtils.process("user1", KEY);
        assertEquals("user1", OpenDataUtils.deprocess(secret, KEY));
        // Under another key the GCM tag check fails, so decrypt gives null instead of wrong text.
        assertNull(OpenDataUtils.deprocess(secret, "other-key"));
        // The list path goes through the same decrypt, so it also gives null.
        assertNull(OpenDataUtils.deprocessOA(OpenDataUtils.processOA(Arrays.asList("a"), KEY), "other-key"));
    }
}
