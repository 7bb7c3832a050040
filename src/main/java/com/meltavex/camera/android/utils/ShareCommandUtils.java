/*
 * Builds and parses share text that carries a user id, show id and room id in a letter-coded block
 * between two '*' characters. buildShareText codes the ids with encodeIds, and decryptCommand
 * turns that block back into digits through decryptContent while keeping the text around it. The
 * extract methods split the middle block on '_'. A coded block holds only the letters A–Z, so they
 * find fields only in decryptCommand's output. isShareCommand and extractName check or read the
 * marker word, the two stars and the name between '<' and '>'.
 */
package com.meltavex.camera.android.utils;

import android.text.TextUtils;

import java.util.Random;
import java.util.regex.Pattern;

public class ShareCommandUtils {
    private static String separator = "*";
    private static char[] alphabet = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    /**
     * Returns null when userId or showId is 0. The ids go into the coded block in the order
     * userId, showId, roomid, and that order decides what extractFirstField, extractSecondField
     * and extractExtraFields later return. A '*' inside userName or sharerName gives the text more
     * than two stars, so isShareCommand then rejects it.
     */
    public static String buildShareText(String userName, long userId, String sharerName, long roomid, long showId) {
        String common = null;
        if (!(userId == 0 || showId == 0)) {
            common = "复制这段信息，打开人人，即可观看<" + userName + ">" + "的直播。";
            common += "*" + encodeIds(userId, showId, roomid) + "*";
            common = new StringBuilder(String.valueOf(common)).append("，来自").append(sharerName).append("的分享。还没有安装人人？点击安装http://download.example/app.html").toString();
        }
        return common;
    }

    // Maps every digit and '_' to a letter shifted by a random drift; the drift letter is appended last.
    private static String encodeIds(long ownerId, long showId, long sessionId) {
        // Example with ids 12, 5, 7 and drift 3: "12_5_7" maps '1'→E, '2'→F, '_'→N, '5'→I, '_'→N,
        // '7'→K, and the drift letter D is appended last, giving "EFNINKD".
        String inputString = String.valueOf(String.valueOf(ownerId)) + "_" + String.valueOf(showId) + "_" + String.valueOf(sessionId);
        StringBuilder resultBuilder = new StringBuilder(inputString);
        int intput_length = resultBuilder.length();
        // The drift is below 26, so alphabet[drift] is a valid index and decryptContent can read
        // the last letter back as the offset. The same ids give a different code on each call.
        int drift = new Random().nextInt(26);
        int i = 0;
        while (i < intput_length) {
            int b;
            // 95 is '_' and 48 is '0'. Separators take slot 10, one past the digits, so for a
            // given drift digit d goes to (d + drift) % 26 and never shares a letter with the
            // separator.
            if (resultBuilder.charAt(i) == 95) {
                b = (drift + 10) % 26;
            } else {
                b = ((inputString.charAt(i) - 48) + drift) % 26;
            }
            resultBuilder.replace(i, i + 1, String.valueOf(alphabet[b]));
            i++;
        }
        resultBuilder.append(alphabet[drift]);
        return resultBuilder.toString();
    }

    // Reverses encodeIds: the last letter holds the drift.
    private static String decryptContent(String contentString) {
        String encryptStringResult = null;
        // Null or empty input returns null.
        if (contentString != null && contentString.length() > 0) {
            char driftChar = contentString.charAt(contentString.length() - 1);
            String actualContent = contentString.substring(0, contentString.length() - 1);
            StringBuilder sb = new StringBuilder(actualContent);
            int length = actualContent.length();
            for (int i = 0; i < length; i++) {
                int tempLetter;
                // This branch undoes the modulo wrap. With drift 'U' (20), digit 9 was coded to (9
                // + 20) % 26 = 3, which is 'D'. Since 'D' is below 'U', the code computes 'D' + 26
                // − 'U' = 9.
                if (sb.charAt(i) < driftChar) {
                    tempLetter = (sb.charAt(i) + 26) - driftChar;
                } else {
                    tempLetter = sb.charAt(i) - driftChar;
                }
                // Offset 10 is the separator slot. Offsets 0–9 turn back into digit characters by
                // adding '0'.
                if (tempLetter == 10) {
                    sb.replace(i, i + 1, "_");
                } else {
                    sb.replace(i, i + 1, String.valueOf((char)(tempLetter + 48)));
                }
            }
            new StringBuilder("decryptContentResultString = ").append(sb.toString());
            encryptStringResult = sb.toString();
        }
        return encryptStringResult;
    }

    /**
     * Returns true only when the text has the marker word, exactly two '*', and both '<' and '>'.
     * The order of '<' and '>' is not checked.
     */
    public static boolean isShareCommand(String command) {
        boolean z = false;
        if (command == null) {
            return false;
        }
        if (!command.contains("人人")) {
            return false;
        }
        int starCount = 0;
        int length = command.length();
        for (int i = 0; i < length; i++) {
            if (command.charAt(i) == '*') {
                starCount++;
            }
        }
        if (starCount != 2) {
            return false;
        }
        if (!command.contains("<")) {
            return false;
        }
        if (command.contains(">")) {
            z = true;
        }
        return z;
    }

    /**
     * Needs exactly one '<' and, after it, one '>' that is followed by more text. split drops
     * trailing empty pieces, so "x<name>" with nothing after '>' yields null, and so does a name
     * holding '<' or '>'.
     */
    public static String extractName(String command) {
        String splitedName = null;
        if (!TextUtils.isEmpty(command) && command.contains("<")) {
            String[] splitName = command.split("<");
            if (splitName.length == 2 && splitName[1].contains(">")) {
                String[] loop = splitName[1].split(">");
                if (loop.length == 2) {
                    splitedName = loop[0];
                }
            }
            new StringBuilder(" NAME: ").append(splitedName);
        }
        return splitedName;
    }

    /**
     * Splitting on the quoted '*' must give exactly three pieces, so the text needs two stars and
     * some text after the second one. For a decoded block "12_5_7" this returns "5", which is the
     * showId from buildShareText.
     */
    public static String extractSecondField(String command) {
        String encodedString = null;
        if (!TextUtils.isEmpty(command) && command.contains("*")) {
            String[] segment = command.split(Pattern.quote("*"));
            if (segment.length == 3) {
                String roomInfo = segment[1];
                new StringBuilder("roomInfo = ").append(roomInfo);
                if (roomInfo.contains("_")) {
                    String[] roomIds = roomInfo.split("_");
                    if (roomIds.length >= 2) {
                        encodedString = roomIds[1].toString().trim();
                    }
                }
            }
        }
        return encodedString;
    }

    /**
     * Applies the same checks as extractSecondField but returns the piece before the first '_',
     * e.g. "12", which is the userId.
     */
    public static String extractFirstField(String command) {
        String encodedString = null;
        if (!TextUtils.isEmpty(command) && command.contains("*")) {
            String[] segment = command.split(Pattern.quote("*"));
            if (segment.length == 3) {
                String roomInfo = segment[1];
                new StringBuilder("roomInfo = ").append(roomInfo);
                if (roomInfo.contains("_")) {
                    String[] roomIds = roomInfo.split("_");
                    if (roomIds.length >= 2) {
                        encodedString = roomIds[0].toString().trim();
                    }
                }
            }
        }
        return encodedString;
    }

    /**
     * Returns null for null or empty input, and "" when there is no third piece. Otherwise it
     * joins the pieces from index 2 onward with '_': "12_5_7" gives "7" and "12_5_7_9" gives
     * "7_9".
     */
    public static String extractExtraFields(String command) {
        String encodedString = null;
        if (!TextUtils.isEmpty(command)) {
            encodedString = "";
            if (command.contains("*")) {
                String[] segment = command.split(Pattern.quote("*"));
                if (segment.length == 3) {
                    String roomInfo = segment[1];
                    new StringBuilder("roomInfo = ").append(roomInfo);
                    if (roomInfo.contains("_")) {
                        String[] roomIds = roomInfo.split("_");
                        if (roomIds.length >= 2) {
                            for (int i = 2; i < roomIds.length; i++) {
                                if (i == 2) {
                                    encodedString = String.valueOf(encodedString) + roomIds[i];
                                } else {
                                    encodedString = String.valueOf(encodedString) + "_" + roomIds[i];
                                }
                            }
                        }
                    }
                }
            }
        }
        return encodedString;
    }

    /**
     * Needs two '*' at different positions, else returns null. It keeps the text before the first
     * star, inserts the decoded block, then appends everything from the last star on. The output
     * therefore keeps both stars and can be passed to the extract methods.
     */
    public static String decryptCommand(String encryptString) {
        String resultString = null;
        if (encryptString != null) {
            int startIndex = encryptString.indexOf("*");
            int endIndex = encryptString.lastIndexOf("*");
            int separatorLength = String.valueOf("*").length();
            if (startIndex < endIndex) {
                String contentString = encryptString.substring(startIndex + separatorLength, endIndex);
                new StringBuilder("contentString = ").append(contentString);
                resultString = encryptString.substring(0, startIndex);
                resultString = String.valueOf(resultString) + "*" + decryptContent(contentString);
                resultString = String.valueOf(resultString) + encryptString.substring(endIndex);
                new StringBuilder("encryptString = ").append(resultString.toString());
            }
        }
        return resultString;
    }
}
