package com.teldatra.alias2.widget.DanmuBase;

/**
 * The home screen's catch-news queue (same as the room's).
 */
public class HomeDanmakuActionManager extends DanmakuDispatcher {
}
