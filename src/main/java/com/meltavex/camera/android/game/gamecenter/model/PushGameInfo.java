/*
 * Adds one message string field to the GameBaseInfo download model.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import java.io.Serializable;

public class PushGameInfo extends GameBaseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String message;
}
