/*
 * Gives a game-room view a single onFinished notice that carries no data.
 */
package com.teldatra.alias2.MVP.gametx.view;

/**
 * 游戏状态转换接口
 */
public interface GameTXStateView {
    void onFinished();
}
