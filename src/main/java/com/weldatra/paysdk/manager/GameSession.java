/*
 * A lazily created singleton that stores nothing. Each getter reads the game id or package name
 * from the MCApi context at the moment of the call, so the results follow whatever context MCApi
 * currently holds.
 */
package com.weldatra.paysdk.manager;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.utils.GameInfoReader;

/**
 * 当前游戏的参数
 */
public class GameSession {

    private static GameSession instance;

    public static GameSession getInstance() {
        if (instance == null) {
            instance = new GameSession();
        }
        return instance;
    }

    public String getGameId() {
        return GameInfoReader.getInstance().getGameId(MCApiFactory.getMCApi().getContext());
    }

    public String getPackageName() {
        return MCApiFactory.getMCApi().getContext().getPackageName();
    }
}
