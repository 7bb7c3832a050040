/*
 * Builds three static int tables that turn the ordinals of MessageSource, MessageType and
 * CommonChatItemType constants into fixed case numbers, all filled once in the static initializer
 * when the class first loads. A switch over one of these enums looks up table[value.ordinal()] and
 * branches on the number found, so the case taken depends on the constant's name as listed here,
 * not on its position in the enum. The class has no instances or methods; its only state is these
 * three arrays, written only in this initializer.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.CommonChatItemType;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageType;

// Ordinal lookup tables for switches over these enums.
class ChatContentFragment$59 {
    /**
     * Each array is indexed by ordinal() and holds a case number starting at 1, with 0 meaning no
     * case. Arrays are sized from values().length when the class loads.
     */
    static final int[] $SwitchMap$com$renren$camera$android$network$talk$db$MessageSource = new int[MessageSource.values().length];
    /**
     * Declared without a value and assigned in the static block just before its entries are
     * filled, so any read from outside comes after class loading has set it.
     */
    static final int[] $SwitchMap$com$renren$camera$android$network$talk$db$MessageType;
    /**
     * Assigned last in the static block; the three tables can differ in length, so each must be
     * indexed only with ordinals of its own enum.
     */
    static final int[] $SwitchMap$com$renren$camera$android$chat$CommonChatItemType;

    static {
        // NoSuchFieldError is caught per constant, so a constant missing from the enum at run time
        // leaves its slot 0 instead of failing class loading.
        try {
            // E.g. if SINGLE has ordinal 0, slot 0 holds 1 and a switch on SINGLE takes case 1.
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageSource[MessageSource.SINGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        // Each try guards a single store, so a missing GROUP leaves only its own slot at 0 while
        // SINGLE keeps its 1.
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageSource[MessageSource.GROUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // MessageType cases 1 to 16 in the order written here. A number changed here must match
        // the switch that reads it.
        $SwitchMap$com$renren$camera$android$network$talk$db$MessageType = new int[MessageType.values().length];
        // Because ordinal() is always below values().length, every store here stays inside the
        // array; reordering the enum's constants moves slots but keeps each name's number.
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.AUDIO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.MUSIC_AUDIO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.BIG_EMJ.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.IMAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.FEED_TO_TALK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.BUSINESS_CARD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.POI.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.GROUP_FEED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        // GROUP_FEED_COMMENT gets its own case 10, apart from GROUP_FEED's 9, so the two reach
        // different branches.
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.GROUP_FEED_COMMENT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.APPMSG.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        // This VIDEO is MessageType's constant with case 12; CommonChatItemType's VIDEO gets 9 in
        // its own table, and the two numbers are unrelated.
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.VIDEO.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.LBS_GROUP_INVITE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.LBS_GROUP_CREATE_ACTIVITY.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.LBS_GROUP_CANCEL_ACTIVITY.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$network$talk$db$MessageType[MessageType.LBS_GROUP_UPLOAD_PHOTOS.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        // CommonChatItemType cases 1 to 10. A constant added to any of these enums without an
        // entry here stays 0 and reaches the switch's default branch.
        $SwitchMap$com$renren$camera$android$chat$CommonChatItemType = new int[CommonChatItemType.values().length];
        // Numbering restarts at 1 for this table, so ONLY_TEXT's 1 equals TEXT's 1 in the
        // MessageType table without any link between them.
        try {
            $SwitchMap$com$renren$camera$android$chat$CommonChatItemType[CommonChatItemType.ONLY_TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$chat$CommonChatItemType[CommonChatItemType.ONLY_PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$chat$CommonChatItemType[CommonChatItemType.PHOTO_TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$chat$CommonChatItemType[CommonChatItemType.APPGAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$chat$CommonChatItemType[CommonChatItemType.NEWAPPGAME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // INSETAPPGAME and NEWINSETAPPGAME get distinct cases 6 and 7, just as APPGAME and
        // NEWAPPGAME get 4 and 5.
        try {
            $SwitchMap$com$renren$camera$android$chat$CommonChatItemType[CommonChatItemType.INSETAPPGAME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$chat$CommonChatItemType[CommonChatItemType.NEWINSETAPPGAME.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$chat$CommonChatItemType[CommonChatItemType.VOICE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renren$camera$android$chat$CommonChatItemType[CommonChatItemType.VIDEO.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            // FEEDTOTALK closes this table at 10; it is a different constant from MessageType's
            // FEED_TO_TALK, which is case 6.
            $SwitchMap$com$renren$camera$android$chat$CommonChatItemType[CommonChatItemType.FEEDTOTALK.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
    }
}
